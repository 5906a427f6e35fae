/*
 * Fills GenreRadioFragment's presenter field, typed as the IGenreRadioPresenter interface, from a
 * Provider. injectMembers asks the provider for one value per call and passes it to the static
 * injectMPresenter. That method assigns the package-private field directly, so it has to be in the
 * fragment's package.
 */
package com.melsario.genre.fragment;

import com.melsario.genre.presenter.IGenreRadioPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreRadioFragment_MembersInjector implements MembersInjector<GenreRadioFragment> {
  private final Provider<IGenreRadioPresenter> mPresenterProvider;

  public GenreRadioFragment_MembersInjector(Provider<IGenreRadioPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GenreRadioFragment> create(
      Provider<IGenreRadioPresenter> mPresenterProvider) {
    return new GenreRadioFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GenreRadioFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(GenreRadioFragment instance, IGenreRadioPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
