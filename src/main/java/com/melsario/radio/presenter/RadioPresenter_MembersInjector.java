/*
 * Sets a RadioPresenter's mGateway field from a Provider, calling the provider once for each
 * injectMembers call.
 */
package com.melsario.radio.presenter;

import com.melsario.kingdom.gateway.RadioGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioPresenter_MembersInjector implements MembersInjector<RadioPresenter> {
  private final Provider<RadioGateway> mGatewayProvider;

  public RadioPresenter_MembersInjector(Provider<RadioGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<RadioPresenter> create(Provider<RadioGateway> mGatewayProvider) {
    return new RadioPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(RadioPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(RadioPresenter instance, RadioGateway mGateway) {
    // A direct field write, which works because mGateway is package-private and this class is in
    // the same package.
    instance.mGateway = mGateway;
  }
}
