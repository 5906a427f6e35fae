/*
 * Writes a BrowseGateway into GenreSongPresenter.mGateway. injectMembers takes it from the held
 * provider; the static injectMGateway, used by GenreSongPresenter_Factory, takes it as an
 * argument.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreSongPresenter_MembersInjector implements MembersInjector<GenreSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreSongPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<GenreSongPresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreSongPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(GenreSongPresenter instance) {
    // Asks the provider on every call, so the binding's scope decides whether presenters share one
    // gateway.
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(GenreSongPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
