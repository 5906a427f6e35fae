/*
 * Fills GenreArtistFragment's presenter field, typed as the IGenreArtistPresenter interface, from
 * a Provider. injectMembers asks the provider for one value per call and passes it to the static
 * injectMPresenter. That method assigns the package-private field directly, so it has to share the
 * fragment's package.
 */
package com.melsario.genre.fragment;

import com.melsario.genre.presenter.IGenreArtistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreArtistFragment_MembersInjector implements MembersInjector<GenreArtistFragment> {
  private final Provider<IGenreArtistPresenter> mPresenterProvider;

  public GenreArtistFragment_MembersInjector(Provider<IGenreArtistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GenreArtistFragment> create(
      Provider<IGenreArtistPresenter> mPresenterProvider) {
    return new GenreArtistFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GenreArtistFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(GenreArtistFragment instance,
      IGenreArtistPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
