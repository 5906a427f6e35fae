/*
 * Fills the injectable gateway fields of an existing AlbumPresenter. injectMembers pulls one value
 * from each provider and delegates to the static setters, which the factory also calls directly
 * after construction. The setters write package-private fields, which is why this class lives in
 * the presenter package.
 */
package com.melsario.album.presenter;

import com.melsario.kingdom.gateway.AlbumGateway;
import com.melsario.kingdom.gateway.SearchGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumPresenter_MembersInjector implements MembersInjector<AlbumPresenter> {
  private final Provider<AlbumGateway> albumGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  public AlbumPresenter_MembersInjector(Provider<AlbumGateway> albumGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider) {
    this.albumGatewayProvider = albumGatewayProvider;
    this.searchGatewayProvider = searchGatewayProvider;
  }

  public static MembersInjector<AlbumPresenter> create(
      Provider<AlbumGateway> albumGatewayProvider, Provider<SearchGateway> searchGatewayProvider) {
    return new AlbumPresenter_MembersInjector(albumGatewayProvider, searchGatewayProvider);
  }

  @Override
  public void injectMembers(AlbumPresenter instance) {
    // The album gateway is set before the search gateway; calling injectMembers again replaces
    // both fields with fresh provider values.
    injectAlbumGateway(instance, albumGatewayProvider.get());
    injectSearchGateway(instance, searchGatewayProvider.get());
  }

  /**
   * Overwrites any existing value without checks; a null argument leaves the field null.
   */
  public static void injectAlbumGateway(AlbumPresenter instance, AlbumGateway albumGateway) {
    instance.albumGateway = albumGateway;
  }

  public static void injectSearchGateway(AlbumPresenter instance, SearchGateway searchGateway) {
    instance.searchGateway = searchGateway;
  }
}
