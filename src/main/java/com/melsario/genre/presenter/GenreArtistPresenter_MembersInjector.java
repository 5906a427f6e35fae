/*
 * Sets the package-visible mGateway field on an existing GenreArtistPresenter. injectMembers takes
 * the gateway from the stored provider; the static injectMGateway takes it as an argument, which
 * is the path the factory uses.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreArtistPresenter_MembersInjector implements MembersInjector<GenreArtistPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreArtistPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<GenreArtistPresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreArtistPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(GenreArtistPresenter instance) {
    // The provider is read on each call, so the binding's scope decides whether presenters share
    // one gateway.
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(GenreArtistPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
