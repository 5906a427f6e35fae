/*
 * Assigns the gateway field of an already constructed MoodPresenter. injectMembers takes it from
 * the held provider, while the static injectMGateway takes it as an argument.
 * MoodPresenter_Factory also calls injectMGateway after construction.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodPresenter_MembersInjector implements MembersInjector<MoodPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public MoodPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<MoodPresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new MoodPresenter_MembersInjector(mGatewayProvider);
  }

  /**
   * Draws a new value from the provider on every call.
   */
  @Override
  public void injectMembers(MoodPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(MoodPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
