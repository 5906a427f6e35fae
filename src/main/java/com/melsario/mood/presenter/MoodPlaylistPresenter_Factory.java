/*
 * Dagger factory that builds a MoodPlaylistPresenter with its no-argument constructor and then
 * sets its gateway field. get asks the provider for a gateway on each call.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodPlaylistPresenter_Factory implements Factory<MoodPlaylistPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodPlaylistPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public MoodPlaylistPresenter get() {
    MoodPlaylistPresenter instance = new MoodPlaylistPresenter();
    MoodPlaylistPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static MoodPlaylistPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new MoodPlaylistPresenter_Factory(mGatewayProvider);
  }

  /**
   * Runs no injection step, so the returned presenter has no gateway until one is assigned.
   */
  public static MoodPlaylistPresenter newMoodPlaylistPresenter() {
    return new MoodPlaylistPresenter();
  }
}
