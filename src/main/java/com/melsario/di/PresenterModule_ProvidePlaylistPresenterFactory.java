/*
 * Supplies the IPlaylistPresenter binding. Each get() call asks the held provider for a
 * PlaylistPresenter, passes it through PresenterModule.providePlaylistPresenter, and rejects a
 * null result with a NullPointerException carrying a fixed message. create builds the factory from
 * a module and a provider. proxyProvidePlaylistPresenter runs the same module call and null check
 * on a presenter the caller already has.
 */
package com.melsario.di;

import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.presenter.PlaylistPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePlaylistPresenterFactory implements Factory<IPlaylistPresenter> {
  private final PresenterModule module;

  private final Provider<PlaylistPresenter> playlistPresenterProvider;

  public PresenterModule_ProvidePlaylistPresenterFactory(
      PresenterModule module, Provider<PlaylistPresenter> playlistPresenterProvider) {
    this.module = module;
    this.playlistPresenterProvider = playlistPresenterProvider;
  }

  @Override
  public IPlaylistPresenter get() {
    // The provider is consulted again on every get(), so whether callers share one presenter or
    // get new ones depends on how that provider is bound.
    return Preconditions.checkNotNull(
        module.providePlaylistPresenter(playlistPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvidePlaylistPresenterFactory create(
      PresenterModule module, Provider<PlaylistPresenter> playlistPresenterProvider) {
    return new PresenterModule_ProvidePlaylistPresenterFactory(module, playlistPresenterProvider);
  }

  public static IPlaylistPresenter proxyProvidePlaylistPresenter(
      PresenterModule instance, PlaylistPresenter playlistPresenter) {
    return Preconditions.checkNotNull(
        instance.providePlaylistPresenter(playlistPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
