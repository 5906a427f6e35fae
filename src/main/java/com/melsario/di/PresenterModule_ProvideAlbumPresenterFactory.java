/*
 * Adapts PresenterModule.provideAlbumPresenter to the Factory interface: get takes an
 * AlbumPresenter from the stored provider, passes it through the module and returns the result as
 * IAlbumPresenter, throwing on null.
 */
package com.melsario.di;

import com.melsario.album.presenter.AlbumPresenter;
import com.melsario.album.presenter.IAlbumPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IAlbumPresenter by passing a AlbumPresenter from the provider
 * to PresenterModule.provideAlbumPresenter.
 */
public final class PresenterModule_ProvideAlbumPresenterFactory implements Factory<IAlbumPresenter> {
  /**
   * Held for the factory's lifetime and called on every get, so the binding logic stays in
   * PresenterModule.
   */
  private final PresenterModule module;

  private final Provider<AlbumPresenter> albumPresenterProvider;

  public PresenterModule_ProvideAlbumPresenterFactory(
      PresenterModule module, Provider<AlbumPresenter> albumPresenterProvider) {
    this.module = module;
    this.albumPresenterProvider = albumPresenterProvider;
  }

  /**
   * Calls the provider each time, so whether the presenter is shared or new follows the provider's
   * own scope.
   */
  @Override
  public IAlbumPresenter get() {
    return Preconditions.checkNotNull(
        module.provideAlbumPresenter(albumPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideAlbumPresenterFactory create(
      PresenterModule module, Provider<AlbumPresenter> albumPresenterProvider) {
    return new PresenterModule_ProvideAlbumPresenterFactory(module, albumPresenterProvider);
  }

  /**
   * Applies the same null check as get, for callers that already hold an AlbumPresenter.
   */
  public static IAlbumPresenter proxyProvideAlbumPresenter(
      PresenterModule instance, AlbumPresenter albumPresenter) {
    return Preconditions.checkNotNull(
        instance.provideAlbumPresenter(albumPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
