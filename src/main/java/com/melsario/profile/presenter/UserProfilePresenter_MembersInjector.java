/*
 * Assigns the injected userGateway field of a UserProfilePresenter from a provider. injectMembers
 * takes one gateway from the provider per call and passes it to the static injectUserGateway. The
 * factory also calls that setter directly right after it builds a presenter.
 */
package com.melsario.profile.presenter;

import com.melsario.kingdom.gateway.UserGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfilePresenter_MembersInjector
    implements MembersInjector<UserProfilePresenter> {
  private final Provider<UserGateway> userGatewayProvider;

  public UserProfilePresenter_MembersInjector(Provider<UserGateway> userGatewayProvider) {
    this.userGatewayProvider = userGatewayProvider;
  }

  public static MembersInjector<UserProfilePresenter> create(
      Provider<UserGateway> userGatewayProvider) {
    return new UserProfilePresenter_MembersInjector(userGatewayProvider);
  }

  @Override
  public void injectMembers(UserProfilePresenter instance) {
    injectUserGateway(instance, userGatewayProvider.get());
  }

  public static void injectUserGateway(
      UserProfilePresenter instance, UserGateway userGateway) {
    // Writes the presenter's package-private field directly, which works only because this class
    // is in the same package.
    instance.userGateway = userGateway;
  }
}
