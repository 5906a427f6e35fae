/*
 * Supplies ArtistPresenter instances to the injection graph. create stores the two gateway
 * providers. Each get call builds a fresh presenter and assigns its fields through
 * ArtistPresenter_MembersInjector's static setters, so the field wiring is written in one place.
 */
package com.melsario.artist.presenter;

import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ArtistPresenter through its no-argument constructor, then fills both gateway fields.
 */
public final class ArtistPresenter_Factory implements Factory<ArtistPresenter> {
  private final Provider<SearchGateway> searchGatewayProvider;

  private final Provider<ArtistGateway> artistGatewayProvider;

  public ArtistPresenter_Factory(Provider<SearchGateway> searchGatewayProvider,
      Provider<ArtistGateway> artistGatewayProvider) {
    this.searchGatewayProvider = searchGatewayProvider;
    this.artistGatewayProvider = artistGatewayProvider;
  }

  @Override
  public ArtistPresenter get() {
    // The fields are still null while the constructor runs, so the constructor cannot use either
    // gateway.
    ArtistPresenter instance = newArtistPresenter();
    ArtistPresenter_MembersInjector.injectSearchGateway(instance, searchGatewayProvider.get());
    ArtistPresenter_MembersInjector.injectArtistGateway(instance, artistGatewayProvider.get());
    // No caching here: every get returns a new presenter with its own attached-view state.
    return instance;
  }

  public static ArtistPresenter_Factory create(Provider<SearchGateway> searchGatewayProvider,
      Provider<ArtistGateway> artistGatewayProvider) {
    return new ArtistPresenter_Factory(searchGatewayProvider, artistGatewayProvider);
  }

  /**
   * The result has both gateways null until a caller injects them.
   */
  public static ArtistPresenter newArtistPresenter() {
    return new ArtistPresenter();
  }
}
