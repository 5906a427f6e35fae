/*
 * Injects the gateway into an existing MoodSongPresenter. injectMembers reads the provider on each
 * call, and the static injectMGateway writes the package-visible field directly, as
 * MoodSongPresenter_Factory does after construction.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodSongPresenter_MembersInjector implements MembersInjector<MoodSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodSongPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<MoodSongPresenter> create(
      Provider<BrowseGateway> mGatewayProvider) {
    return new MoodSongPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(MoodSongPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(MoodSongPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
