/*
 * Builds GenreSongPresenter for Dagger. get() constructs it with no arguments, then sets its
 * gateway from the provider through GenreSongPresenter_MembersInjector.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenreSongPresenter_Factory implements Factory<GenreSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreSongPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public GenreSongPresenter get() {
    GenreSongPresenter instance = new GenreSongPresenter();
    GenreSongPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static GenreSongPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreSongPresenter_Factory(mGatewayProvider);
  }

  // Returns an instance without calling the injector, so this method sets no gateway.
  public static GenreSongPresenter newGenreSongPresenter() {
    return new GenreSongPresenter();
  }
}
