/*
 * Provides GenreRadioSongPresenter to Dagger. get() builds it with the no-arg constructor, then
 * sets mGateway from the provider through GenreRadioSongPresenter_MembersInjector. The view stays
 * unset until attachView is called.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenreRadioSongPresenter_Factory implements Factory<GenreRadioSongPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreRadioSongPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public GenreRadioSongPresenter get() {
    GenreRadioSongPresenter instance = new GenreRadioSongPresenter();
    GenreRadioSongPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static GenreRadioSongPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreRadioSongPresenter_Factory(mGatewayProvider);
  }

  // Skips injection, so the returned presenter has no gateway.
  public static GenreRadioSongPresenter newGenreRadioSongPresenter() {
    return new GenreRadioSongPresenter();
  }
}
