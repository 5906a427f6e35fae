/*
 * Builds PlaylistPresenter instances for Dagger. Each get() constructs a fresh presenter with the
 * no-argument constructor, then fills its two gateway fields from the stored providers using the
 * static setters of PlaylistPresenter_MembersInjector. No instance is cached here, so any reuse
 * depends on whoever wraps this factory.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.PlaylistGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistPresenter_Factory implements Factory<PlaylistPresenter> {
  private final Provider<PlaylistGateway> playlistGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  public PlaylistPresenter_Factory(
      Provider<PlaylistGateway> playlistGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    this.playlistGatewayProvider = playlistGatewayProvider;
    this.searchGatewayProvider = searchGatewayProvider;
  }

  @Override
  public PlaylistPresenter get() {
    // The fields are set only after construction, so both gateways are still null while the
    // presenter's constructor runs.
    PlaylistPresenter instance = newPlaylistPresenter();
    PlaylistPresenter_MembersInjector.injectPlaylistGateway(
        instance, playlistGatewayProvider.get());
    PlaylistPresenter_MembersInjector.injectSearchGateway(instance, searchGatewayProvider.get());
    return instance;
  }

  public static PlaylistPresenter_Factory create(
      Provider<PlaylistGateway> playlistGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    return new PlaylistPresenter_Factory(playlistGatewayProvider, searchGatewayProvider);
  }

  public static PlaylistPresenter newPlaylistPresenter() {
    return new PlaylistPresenter();
  }
}
