/*
 * Fills GenreFragment's presenter field from a Provider. injectMembers asks the provider for a
 * value once per call and passes it to the static injectMPresenter. That method writes the
 * package-private field directly, which needs the same package.
 */
package com.melsario.genre.fragment;

import com.melsario.genre.presenter.IGenrePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreFragment_MembersInjector implements MembersInjector<GenreFragment> {
  private final Provider<IGenrePresenter> mPresenterProvider;

  public GenreFragment_MembersInjector(Provider<IGenrePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GenreFragment> create(Provider<IGenrePresenter> mPresenterProvider) {
    return new GenreFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GenreFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(GenreFragment instance, IGenrePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
