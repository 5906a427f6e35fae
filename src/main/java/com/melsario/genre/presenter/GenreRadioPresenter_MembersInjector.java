/*
 * Assigns GenreRadioPresenter.mGateway. injectMembers takes it from the held provider; the static
 * injectMGateway takes an explicit gateway, which is the path GenreRadioPresenter_Factory uses.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreRadioPresenter_MembersInjector implements MembersInjector<GenreRadioPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreRadioPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<GenreRadioPresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreRadioPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(GenreRadioPresenter instance) {
    // Calls the provider each time, so whether presenters share one gateway depends on its
    // binding.
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(GenreRadioPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
