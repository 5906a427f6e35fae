/*
 * Sets LivePresenter's single injected field, mGateway. It does this on a given instance through
 * injectMembers, or through the static injectMGateway that LivePresenter_Factory calls after
 * construction.
 */
package com.melsario.discover.presenter;

import com.melsario.kingdom.gateway.LiveGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePresenter_MembersInjector implements MembersInjector<LivePresenter> {
  private final Provider<LiveGateway> mGatewayProvider;

  public LivePresenter_MembersInjector(Provider<LiveGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<LivePresenter> create(Provider<LiveGateway> mGatewayProvider) {
    return new LivePresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(LivePresenter instance) {
    // Reads the provider once per call and overwrites any gateway already set.
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(LivePresenter instance, LiveGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
