/*
 * Produces UserProfilePresenter instances for Dagger. get builds one with the no-argument
 * constructor, then sets its userGateway from the provider through the members injector's static
 * setter, so the presenter it returns can already send requests. create simply wraps a provider in
 * a new factory.
 */
package com.melsario.profile.presenter;

import com.melsario.kingdom.gateway.UserGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {
  private final Provider<UserGateway> userGatewayProvider;

  public UserProfilePresenter_Factory(Provider<UserGateway> userGatewayProvider) {
    this.userGatewayProvider = userGatewayProvider;
  }

  @Override
  public UserProfilePresenter get() {
    // Construction comes first and the gateway is assigned after it, because the presenter takes
    // the gateway by field injection rather than through its constructor.
    UserProfilePresenter instance = newUserProfilePresenter();
    UserProfilePresenter_MembersInjector.injectUserGateway(instance, userGatewayProvider.get());
    return instance;
  }

  public static UserProfilePresenter_Factory create(
      Provider<UserGateway> userGatewayProvider) {
    return new UserProfilePresenter_Factory(userGatewayProvider);
  }

  public static UserProfilePresenter newUserProfilePresenter() {
    return new UserProfilePresenter();
  }
}
