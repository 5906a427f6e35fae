/*
 * Assigns the search and artist gateways to an ArtistPresenter that already exists. injectMembers
 * pulls both values from its providers. The static setters are the same ones
 * ArtistPresenter_Factory calls right after it constructs a presenter, so both routes leave the
 * fields in the same state.
 */
package com.melsario.artist.presenter;

import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes directly to the package-private fields; this class must stay in the presenter's package.
 */
public final class ArtistPresenter_MembersInjector implements MembersInjector<ArtistPresenter> {
  /**
   * Held so each injectMembers call can ask for a current value, rather than reusing one captured
   * at construction.
   */
  private final Provider<SearchGateway> searchGatewayProvider;

  private final Provider<ArtistGateway> artistGatewayProvider;

  public ArtistPresenter_MembersInjector(Provider<SearchGateway> searchGatewayProvider,
      Provider<ArtistGateway> artistGatewayProvider) {
    this.searchGatewayProvider = searchGatewayProvider;
    this.artistGatewayProvider = artistGatewayProvider;
  }

  public static MembersInjector<ArtistPresenter> create(
      Provider<SearchGateway> searchGatewayProvider, Provider<ArtistGateway> artistGatewayProvider) {
    return new ArtistPresenter_MembersInjector(searchGatewayProvider, artistGatewayProvider);
  }

  @Override
  public void injectMembers(ArtistPresenter instance) {
    // The search gateway is set first. If the artist provider throws, the presenter is left
    // half-wired.
    injectSearchGateway(instance, searchGatewayProvider.get());
    injectArtistGateway(instance, artistGatewayProvider.get());
  }

  public static void injectSearchGateway(ArtistPresenter instance, SearchGateway searchGateway) {
    // Overwrites any earlier value, so injecting the same instance twice replaces both gateways.
    instance.searchGateway = searchGateway;
  }

  public static void injectArtistGateway(ArtistPresenter instance, ArtistGateway artistGateway) {
    instance.artistGateway = artistGateway;
  }
}
