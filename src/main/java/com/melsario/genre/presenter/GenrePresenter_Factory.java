/*
 * Supplies GenrePresenter to Dagger. It uses the @Inject no-arg constructor, then sets mGateway
 * through GenrePresenter_MembersInjector. The result has no view until attachView is called.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenrePresenter_Factory implements Factory<GenrePresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenrePresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public GenrePresenter get() {
    GenrePresenter instance = new GenrePresenter();
    GenrePresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static GenrePresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenrePresenter_Factory(mGatewayProvider);
  }

  // Returns a presenter with neither a gateway nor a view set.
  public static GenrePresenter newGenrePresenter() {
    return new GenrePresenter();
  }
}
