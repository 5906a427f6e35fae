/*
 * Dagger members injector for GenreRadioActivity. injectMembers asks the provider for a presenter
 * on each call and writes it through the static injectMPresenter.
 */
package com.melsario.genre.activity;

import com.melsario.genre.presenter.GenreRadioSongPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreRadioActivity_MembersInjector implements MembersInjector<GenreRadioActivity> {
  private final Provider<GenreRadioSongPresenter> mPresenterProvider;

  public GenreRadioActivity_MembersInjector(Provider<GenreRadioSongPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GenreRadioActivity> create(
      Provider<GenreRadioSongPresenter> mPresenterProvider) {
    return new GenreRadioActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GenreRadioActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(GenreRadioActivity instance,
      GenreRadioSongPresenter mPresenter) {
    // Writes the package-private field directly, which works because the injector sits in the
    // activity's package.
    instance.mPresenter = mPresenter;
  }
}
