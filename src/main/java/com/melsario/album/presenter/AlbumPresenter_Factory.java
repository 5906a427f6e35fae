/*
 * Builds AlbumPresenter instances for Dagger: get() creates one with the no-argument constructor,
 * then fills its two gateway fields from the providers through AlbumPresenter_MembersInjector.
 * Each get() call returns a new presenter and asks each provider once, so whether gateways are
 * shared is decided by the providers.
 */
package com.melsario.album.presenter;

import com.melsario.kingdom.gateway.AlbumGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumPresenter_Factory implements Factory<AlbumPresenter> {
  private final Provider<AlbumGateway> albumGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  public AlbumPresenter_Factory(Provider<AlbumGateway> albumGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    this.albumGatewayProvider = albumGatewayProvider;
    this.searchGatewayProvider = searchGatewayProvider;
  }

  @Override
  public AlbumPresenter get() {
    AlbumPresenter instance = newAlbumPresenter();
    // Injection must follow construction because the gateways are fields, not constructor
    // arguments; a presenter used before this step has null gateways.
    AlbumPresenter_MembersInjector.injectAlbumGateway(instance, albumGatewayProvider.get());
    AlbumPresenter_MembersInjector.injectSearchGateway(instance, searchGatewayProvider.get());
    return instance;
  }

  public static AlbumPresenter_Factory create(Provider<AlbumGateway> albumGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    return new AlbumPresenter_Factory(albumGatewayProvider, searchGatewayProvider);
  }

  /**
   * Performs no injection; callers of this method must set the gateway fields themselves.
   */
  public static AlbumPresenter newAlbumPresenter() {
    return new AlbumPresenter();
  }
}
