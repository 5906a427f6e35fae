/*
 * Builds LivePresenter for Dagger: get creates the instance through the package-private
 * constructor, then sets its gateway from the provider, asking the provider again on every call.
 */
package com.melsario.discover.presenter;

import com.melsario.kingdom.gateway.LiveGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final Provider<LiveGateway> mGatewayProvider;

  public LivePresenter_Factory(Provider<LiveGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public LivePresenter get() {
    LivePresenter instance = newLivePresenter();
    LivePresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static LivePresenter_Factory create(Provider<LiveGateway> mGatewayProvider) {
    return new LivePresenter_Factory(mGatewayProvider);
  }

  /**
   * Creates the presenter without setting mGateway, so it must be injected before any request
   * method is used.
   */
  public static LivePresenter newLivePresenter() {
    return new LivePresenter();
  }
}
