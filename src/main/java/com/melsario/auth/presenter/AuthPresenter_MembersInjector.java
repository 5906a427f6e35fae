/*
 * Dagger members injector that fills AuthPresenter's package-private gateway field, either from
 * the provider through injectMembers or, through the static injectGateway, with a gateway supplied
 * by the caller.
 */
package com.melsario.auth.presenter;

import com.melsario.kingdom.gateway.AuthGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<AuthGateway> gatewayProvider;

  public AuthPresenter_MembersInjector(Provider<AuthGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static MembersInjector<AuthPresenter> create(Provider<AuthGateway> gatewayProvider) {
    return new AuthPresenter_MembersInjector(gatewayProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    injectGateway(instance, gatewayProvider.get());
  }

  /**
   * Writes the field directly, which works because this class is in AuthPresenter's package.
   */
  public static void injectGateway(AuthPresenter instance, AuthGateway gateway) {
    instance.gateway = gateway;
  }
}
