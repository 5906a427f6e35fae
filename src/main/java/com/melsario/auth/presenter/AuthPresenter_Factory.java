/*
 * Dagger factory that builds an AuthPresenter with its no-argument constructor and then sets the
 * gateway from the provider through AuthPresenter_MembersInjector.
 */
package com.melsario.auth.presenter;

import com.melsario.kingdom.gateway.AuthGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthPresenter_Factory implements Factory<AuthPresenter> {
  private final Provider<AuthGateway> gatewayProvider;

  public AuthPresenter_Factory(Provider<AuthGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public AuthPresenter get() {
    AuthPresenter instance = new AuthPresenter();
    AuthPresenter_MembersInjector.injectGateway(instance, gatewayProvider.get());
    return instance;
  }

  public static AuthPresenter_Factory create(Provider<AuthGateway> gatewayProvider) {
    return new AuthPresenter_Factory(gatewayProvider);
  }

  /** Proxies {@link AuthPresenter#AuthPresenter()}. */
  public static AuthPresenter newAuthPresenter() {
    return new AuthPresenter();
  }
}
