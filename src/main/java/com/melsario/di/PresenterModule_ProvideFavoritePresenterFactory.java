/*
 * Produces IFavoritePresenter by running a FavoritePresenter from the provider through
 * PresenterModule.provideFavoritePresenter; every path, instance get or the static proxy, ends in
 * the same non-null check.
 */
package com.melsario.di;

import com.melsario.favorite.presenter.FavoritePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IFavoritePresenter by passing a FavoritePresenter from the provider
 * to PresenterModule.provideFavoritePresenter.
 */
public final class PresenterModule_ProvideFavoritePresenterFactory implements Factory<IFavoritePresenter> {
  /**
   * Shared by every get; the factory holds no other state.
   */
  private final PresenterModule module;

  private final Provider<FavoritePresenter> favoritePresenterProvider;

  public PresenterModule_ProvideFavoritePresenterFactory(
      PresenterModule module, Provider<FavoritePresenter> favoritePresenterProvider) {
    this.module = module;
    this.favoritePresenterProvider = favoritePresenterProvider;
  }

  /**
   * A provider that itself returns null is passed straight into the module; only the module's
   * return value is checked.
   */
  @Override
  public IFavoritePresenter get() {
    return Preconditions.checkNotNull(
        module.provideFavoritePresenter(favoritePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores both references without checking them; a null is only noticed when get uses it.
   */
  public static PresenterModule_ProvideFavoritePresenterFactory create(
      PresenterModule module, Provider<FavoritePresenter> favoritePresenterProvider) {
    return new PresenterModule_ProvideFavoritePresenterFactory(module, favoritePresenterProvider);
  }

  public static IFavoritePresenter proxyProvideFavoritePresenter(
      PresenterModule instance, FavoritePresenter favoritePresenter) {
    return Preconditions.checkNotNull(
        instance.provideFavoritePresenter(favoritePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
