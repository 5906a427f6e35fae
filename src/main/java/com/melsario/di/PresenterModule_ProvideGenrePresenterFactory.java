/*
 * Returns IGenrePresenter by passing a GenrePresenter, taken from the provider at call time, to
 * PresenterModule.provideGenrePresenter and insisting the result is non-null.
 */
package com.melsario.di;

import com.melsario.genre.presenter.GenrePresenter;
import com.melsario.genre.presenter.IGenrePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IGenrePresenter by passing a GenrePresenter from the provider
 * to PresenterModule.provideGenrePresenter.
 */
public final class PresenterModule_ProvideGenrePresenterFactory implements Factory<IGenrePresenter> {
  /**
   * Final; the same module object serves every request made through this factory.
   */
  private final PresenterModule module;

  private final Provider<GenrePresenter> genrePresenterProvider;

  public PresenterModule_ProvideGenrePresenterFactory(
      PresenterModule module, Provider<GenrePresenter> genrePresenterProvider) {
    this.module = module;
    this.genrePresenterProvider = genrePresenterProvider;
  }

  /**
   * No caching here: each call goes to the provider and the module again.
   */
  @Override
  public IGenrePresenter get() {
    return Preconditions.checkNotNull(
        module.provideGenrePresenter(genrePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain wrapper for the constructor.
   */
  public static PresenterModule_ProvideGenrePresenterFactory create(
      PresenterModule module, Provider<GenrePresenter> genrePresenterProvider) {
    return new PresenterModule_ProvideGenrePresenterFactory(module, genrePresenterProvider);
  }

  /**
   * Needs no provider; the caller supplies the module and the GenrePresenter and gets the checked
   * result.
   */
  public static IGenrePresenter proxyProvideGenrePresenter(
      PresenterModule instance, GenrePresenter genrePresenter) {
    return Preconditions.checkNotNull(
        instance.provideGenrePresenter(genrePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
