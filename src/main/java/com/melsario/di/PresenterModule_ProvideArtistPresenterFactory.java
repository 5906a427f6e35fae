/*
 * Turns PresenterModule.provideArtistPresenter into a Factory for IArtistPresenter; each get asks
 * the provider for an ArtistPresenter, lets the module bind it and refuses a null result with a
 * NullPointerException.
 */
package com.melsario.di;

import com.melsario.artist.presenter.ArtistPresenter;
import com.melsario.artist.presenter.IArtistPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IArtistPresenter by passing a ArtistPresenter from the provider
 * to PresenterModule.provideArtistPresenter.
 */
public final class PresenterModule_ProvideArtistPresenterFactory implements Factory<IArtistPresenter> {
  private final PresenterModule module;

  /**
   * Queried once per get and never at construction, so building the factory does not build a
   * presenter.
   */
  private final Provider<ArtistPresenter> artistPresenterProvider;

  public PresenterModule_ProvideArtistPresenterFactory(
      PresenterModule module, Provider<ArtistPresenter> artistPresenterProvider) {
    this.module = module;
    this.artistPresenterProvider = artistPresenterProvider;
  }

  @Override
  public IArtistPresenter get() {
    return Preconditions.checkNotNull(
        module.provideArtistPresenter(artistPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the two arguments; no presenter is created until get.
   */
  public static PresenterModule_ProvideArtistPresenterFactory create(
      PresenterModule module, Provider<ArtistPresenter> artistPresenterProvider) {
    return new PresenterModule_ProvideArtistPresenterFactory(module, artistPresenterProvider);
  }

  /**
   * Static route that skips the provider when the ArtistPresenter is already at hand, applying the
   * same non-null rule.
   */
  public static IArtistPresenter proxyProvideArtistPresenter(
      PresenterModule instance, ArtistPresenter artistPresenter) {
    return Preconditions.checkNotNull(
        instance.provideArtistPresenter(artistPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
