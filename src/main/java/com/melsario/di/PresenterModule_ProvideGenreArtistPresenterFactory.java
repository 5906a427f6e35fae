/*
 * Connects PresenterModule.provideGenreArtistPresenter to injection as a Factory of
 * IGenreArtistPresenter. It resolves a GenreArtistPresenter from the provider on each get and
 * rejects a null module result with a NullPointerException.
 */
package com.melsario.di;

import com.melsario.genre.presenter.GenreArtistPresenter;
import com.melsario.genre.presenter.IGenreArtistPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IGenreArtistPresenter by passing a GenreArtistPresenter from the provider
 * to PresenterModule.provideGenreArtistPresenter.
 */
public final class PresenterModule_ProvideGenreArtistPresenterFactory implements Factory<IGenreArtistPresenter> {
  private final PresenterModule module;

  /**
   * Read once per get, so two get calls ask the provider twice.
   */
  private final Provider<GenreArtistPresenter> genreArtistPresenterProvider;

  public PresenterModule_ProvideGenreArtistPresenterFactory(
      PresenterModule module, Provider<GenreArtistPresenter> genreArtistPresenterProvider) {
    this.module = module;
    this.genreArtistPresenterProvider = genreArtistPresenterProvider;
  }

  @Override
  public IGenreArtistPresenter get() {
    return Preconditions.checkNotNull(
        module.provideGenreArtistPresenter(genreArtistPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates nothing beyond the factory itself.
   */
  public static PresenterModule_ProvideGenreArtistPresenterFactory create(
      PresenterModule module, Provider<GenreArtistPresenter> genreArtistPresenterProvider) {
    return new PresenterModule_ProvideGenreArtistPresenterFactory(module, genreArtistPresenterProvider);
  }

  /**
   * Static twin of get for an already built GenreArtistPresenter.
   */
  public static IGenreArtistPresenter proxyProvideGenreArtistPresenter(
      PresenterModule instance, GenreArtistPresenter genreArtistPresenter) {
    return Preconditions.checkNotNull(
        instance.provideGenreArtistPresenter(genreArtistPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
