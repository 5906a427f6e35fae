/*
 * Wraps PresenterModule.provideGenreSongPresenter as a Factory, obtaining the GenreSongPresenter
 * argument from a provider on every get and checking that the module's IGenreSongPresenter is
 * non-null before returning it.
 */
package com.melsario.di;

import com.melsario.genre.presenter.GenreSongPresenter;
import com.melsario.genre.presenter.IGenreSongPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IGenreSongPresenter by passing a GenreSongPresenter from the provider
 * to PresenterModule.provideGenreSongPresenter.
 */
public final class PresenterModule_ProvideGenreSongPresenterFactory implements Factory<IGenreSongPresenter> {
  /**
   * Receives every call; the factory keeps no reference to past results.
   */
  private final PresenterModule module;

  private final Provider<GenreSongPresenter> genreSongPresenterProvider;

  public PresenterModule_ProvideGenreSongPresenterFactory(
      PresenterModule module, Provider<GenreSongPresenter> genreSongPresenterProvider) {
    this.module = module;
    this.genreSongPresenterProvider = genreSongPresenterProvider;
  }

  /**
   * Makes one provider call and one module call per invocation; a null module result throws
   * NullPointerException rather than reaching the caller.
   */
  @Override
  public IGenreSongPresenter get() {
    return Preconditions.checkNotNull(
        module.provideGenreSongPresenter(genreSongPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Identical to the constructor; neither argument is validated here.
   */
  public static PresenterModule_ProvideGenreSongPresenterFactory create(
      PresenterModule module, Provider<GenreSongPresenter> genreSongPresenterProvider) {
    return new PresenterModule_ProvideGenreSongPresenterFactory(module, genreSongPresenterProvider);
  }

  /**
   * Skips the provider when the caller already has a GenreSongPresenter.
   */
  public static IGenreSongPresenter proxyProvideGenreSongPresenter(
      PresenterModule instance, GenreSongPresenter genreSongPresenter) {
    return Preconditions.checkNotNull(
        instance.provideGenreSongPresenter(genreSongPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
