/*
 * Fills ArtistSortByMenuFragment's presenter field from a Provider. injectMembers asks the
 * provider for a value once per call and passes it to the static injectMPresenter. That method
 * writes the package-private field directly, which is why it lives in the same package.
 */
package com.melsario.genre.fragment;

import com.melsario.genre.presenter.GenreArtistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArtistSortByMenuFragment_MembersInjector implements MembersInjector<ArtistSortByMenuFragment> {
  private final Provider<GenreArtistPresenter> mPresenterProvider;

  public ArtistSortByMenuFragment_MembersInjector(Provider<GenreArtistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ArtistSortByMenuFragment> create(
      Provider<GenreArtistPresenter> mPresenterProvider) {
    return new ArtistSortByMenuFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ArtistSortByMenuFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ArtistSortByMenuFragment instance,
      GenreArtistPresenter mPresenter) {
    // Plain field assignment; any presenter already in the field is replaced.
    instance.mPresenter = mPresenter;
  }
}
