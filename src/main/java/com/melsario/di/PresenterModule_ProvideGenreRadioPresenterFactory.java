/*
 * Lets IGenreRadioPresenter be injected: get fetches a GenreRadioPresenter from the stored
 * provider, passes it to PresenterModule.provideGenreRadioPresenter and returns what comes back.
 * If that is null, it throws a NullPointerException with the message below.
 */
package com.melsario.di;

import com.melsario.genre.presenter.GenreRadioPresenter;
import com.melsario.genre.presenter.IGenreRadioPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IGenreRadioPresenter by passing a GenreRadioPresenter from the provider
 * to PresenterModule.provideGenreRadioPresenter.
 */
public final class PresenterModule_ProvideGenreRadioPresenterFactory implements Factory<IGenreRadioPresenter> {
  private final PresenterModule module;

  /**
   * Not called by the constructor or create, only from get.
   */
  private final Provider<GenreRadioPresenter> genreRadioPresenterProvider;

  public PresenterModule_ProvideGenreRadioPresenterFactory(
      PresenterModule module, Provider<GenreRadioPresenter> genreRadioPresenterProvider) {
    this.module = module;
    this.genreRadioPresenterProvider = genreRadioPresenterProvider;
  }

  /**
   * Any exception from the provider or the module passes through unchanged; only a null return is
   * turned into an error here.
   */
  @Override
  public IGenreRadioPresenter get() {
    return Preconditions.checkNotNull(
        module.provideGenreRadioPresenter(genreRadioPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideGenreRadioPresenterFactory create(
      PresenterModule module, Provider<GenreRadioPresenter> genreRadioPresenterProvider) {
    return new PresenterModule_ProvideGenreRadioPresenterFactory(module, genreRadioPresenterProvider);
  }

  /**
   * For a GenreRadioPresenter built elsewhere; uses the same module method and the same null check
   * as get.
   */
  public static IGenreRadioPresenter proxyProvideGenreRadioPresenter(
      PresenterModule instance, GenreRadioPresenter genreRadioPresenter) {
    return Preconditions.checkNotNull(
        instance.provideGenreRadioPresenter(genreRadioPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
