/*
 * Dagger factory that builds a MoodSongPresenter through its no-argument constructor and then
 * injects a gateway from the provider. These are the same two steps that MoodPresenter_Factory
 * follows.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodSongPresenter_Factory implements Factory<MoodSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodSongPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public MoodSongPresenter get() {
    MoodSongPresenter instance = new MoodSongPresenter();
    MoodSongPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static MoodSongPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new MoodSongPresenter_Factory(mGatewayProvider);
  }

  /**
   * Leaves the gateway unset, since no injection step runs.
   */
  public static MoodSongPresenter newMoodSongPresenter() {
    return new MoodSongPresenter();
  }
}
