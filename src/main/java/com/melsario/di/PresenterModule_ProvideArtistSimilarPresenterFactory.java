/*
 * Exposes PresenterModule.provideArtistSimilarPresenter as a Factory: get draws an
 * ArtistSimilarPresenter from the provider, passes it to the module and returns the module's
 * IArtistSimilarPresenter, failing with a NullPointerException if that is null.
 */
package com.melsario.di;

import com.melsario.artist.presenter.ArtistSimilarPresenter;
import com.melsario.artist.presenter.IArtistSimilarPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IArtistSimilarPresenter by passing a ArtistSimilarPresenter from the provider
 * to PresenterModule.provideArtistSimilarPresenter.
 */
public final class PresenterModule_ProvideArtistSimilarPresenterFactory implements Factory<IArtistSimilarPresenter> {
  private final PresenterModule module;

  /**
   * Looked up on each get, so the provider decides whether the same or a fresh
   * ArtistSimilarPresenter is supplied.
   */
  private final Provider<ArtistSimilarPresenter> artistSimilarPresenterProvider;

  public PresenterModule_ProvideArtistSimilarPresenterFactory(
      PresenterModule module, Provider<ArtistSimilarPresenter> artistSimilarPresenterProvider) {
    this.module = module;
    this.artistSimilarPresenterProvider = artistSimilarPresenterProvider;
  }

  /**
   * The provider is called before the module method, so an exception while building the presenter
   * surfaces here and the module is never reached.
   */
  @Override
  public IArtistSimilarPresenter get() {
    return Preconditions.checkNotNull(
        module.provideArtistSimilarPresenter(artistSimilarPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideArtistSimilarPresenterFactory create(
      PresenterModule module, Provider<ArtistSimilarPresenter> artistSimilarPresenterProvider) {
    return new PresenterModule_ProvideArtistSimilarPresenterFactory(module, artistSimilarPresenterProvider);
  }

  /**
   * For code that already has an ArtistSimilarPresenter; the module call and the null check match
   * get.
   */
  public static IArtistSimilarPresenter proxyProvideArtistSimilarPresenter(
      PresenterModule instance, ArtistSimilarPresenter artistSimilarPresenter) {
    return Preconditions.checkNotNull(
        instance.provideArtistSimilarPresenter(artistSimilarPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
