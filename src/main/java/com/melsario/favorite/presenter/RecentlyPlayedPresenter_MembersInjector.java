/*
 * Fills the presenter's mGateway field from a Provider, calling the provider once per
 * injectMembers call.
 */
package com.melsario.favorite.presenter;

import com.melsario.kingdom.gateway.UserGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlyPlayedPresenter_MembersInjector implements MembersInjector<RecentlyPlayedPresenter> {
  private final Provider<UserGateway> mGatewayProvider;

  public RecentlyPlayedPresenter_MembersInjector(Provider<UserGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<RecentlyPlayedPresenter> create(
      Provider<UserGateway> mGatewayProvider) {
    return new RecentlyPlayedPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(RecentlyPlayedPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  /**
   * Writes straight to the package-private field, which is why this class sits in the presenter's
   * package.
   */
  public static void injectMGateway(RecentlyPlayedPresenter instance, UserGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
