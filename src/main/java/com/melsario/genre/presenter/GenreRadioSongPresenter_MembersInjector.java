/*
 * Sets GenreRadioSongPresenter.mGateway. injectMembers takes it from the stored provider; the
 * static injectMGateway takes a supplied gateway, and GenreRadioSongPresenter_Factory uses it
 * after construction.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreRadioSongPresenter_MembersInjector implements MembersInjector<GenreRadioSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreRadioSongPresenter_MembersInjector(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<GenreRadioSongPresenter> create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreRadioSongPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(GenreRadioSongPresenter instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  /**
   * Writes the field directly, so calling it again replaces the earlier gateway.
   */
  public static void injectMGateway(GenreRadioSongPresenter instance, BrowseGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
