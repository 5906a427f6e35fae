/*
 * Creates GenreRadioPresenter for Dagger. It calls the no-arg constructor, then sets mGateway from
 * the provider through GenreRadioPresenter_MembersInjector. No view is attached here.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenreRadioPresenter_Factory implements Factory<GenreRadioPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreRadioPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public GenreRadioPresenter get() {
    GenreRadioPresenter instance = new GenreRadioPresenter();
    GenreRadioPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static GenreRadioPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreRadioPresenter_Factory(mGatewayProvider);
  }

  // Returns a bare presenter with neither a gateway nor a view set.
  public static GenreRadioPresenter newGenreRadioPresenter() {
    return new GenreRadioPresenter();
  }
}
