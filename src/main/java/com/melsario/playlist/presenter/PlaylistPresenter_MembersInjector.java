/*
 * Fills the two injected gateway fields of an existing PlaylistPresenter. injectMembers asks each
 * provider for a value on every call, while the static inject methods let the factory set the
 * fields directly with values it already holds.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.PlaylistGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistPresenter_MembersInjector
    implements MembersInjector<PlaylistPresenter> {
  private final Provider<PlaylistGateway> playlistGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  public PlaylistPresenter_MembersInjector(
      Provider<PlaylistGateway> playlistGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    this.playlistGatewayProvider = playlistGatewayProvider;
    this.searchGatewayProvider = searchGatewayProvider;
  }

  public static MembersInjector<PlaylistPresenter> create(
      Provider<PlaylistGateway> playlistGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    return new PlaylistPresenter_MembersInjector(playlistGatewayProvider, searchGatewayProvider);
  }

  @Override
  public void injectMembers(PlaylistPresenter instance) {
    injectPlaylistGateway(instance, playlistGatewayProvider.get());
    injectSearchGateway(instance, searchGatewayProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the
   * presenter's package.
   */
  public static void injectPlaylistGateway(
      PlaylistPresenter instance, PlaylistGateway playlistGateway) {
    instance.playlistGateway = playlistGateway;
  }

  public static void injectSearchGateway(PlaylistPresenter instance, SearchGateway searchGateway) {
    instance.searchGateway = searchGateway;
  }
}
