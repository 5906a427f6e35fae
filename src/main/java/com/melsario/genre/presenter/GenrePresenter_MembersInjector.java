/*
 * Fills GenrePresenter.mGateway. injectMembers takes the gateway from its provider; the static
 * injectMGateway takes it as an argument, and GenrePresenter_Factory calls it after construction.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenrePresenter_MembersInjector implements MembersInjector<GenrePresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenrePresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<GenrePresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenrePresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(GenrePresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  /**
   * Writes the field directly, so it overwrites any gateway already set.
   */
  public static void injectMGateway(GenrePresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
