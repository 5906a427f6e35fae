/*
 * Sets the gateway field of an existing MoodPlaylistPresenter. injectMembers takes a gateway from
 * the held provider, while the static injectMGateway assigns a given gateway directly.
 * MoodPlaylistPresenter_Factory also calls injectMGateway, and writing the package-private field
 * requires the same package.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodPlaylistPresenter_MembersInjector
    implements MembersInjector<MoodPlaylistPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodPlaylistPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<MoodPlaylistPresenter> create(
      Provider<BrowseGateway> mGatewayProvider) {
    return new MoodPlaylistPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(MoodPlaylistPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(MoodPlaylistPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
