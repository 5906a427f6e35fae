/*
 * Dagger factory that constructs a MoodPresenter and injects a gateway, which it takes from the
 * provider on each get call.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodPresenter_Factory implements Factory<MoodPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public MoodPresenter get() {
    MoodPresenter instance = new MoodPresenter();
    MoodPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static MoodPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new MoodPresenter_Factory(mGatewayProvider);
  }

  /**
   * Returns a presenter with no gateway injected, so one has to be assigned before fetchMood is
   * called.
   */
  public static MoodPresenter newMoodPresenter() {
    return new MoodPresenter();
  }
}
