/*
 * Builds GenreArtistPresenter instances for Dagger. get() creates the presenter with its no-arg
 * constructor, then sets its gateway field through GenreArtistPresenter_MembersInjector, using a
 * value taken from the provider.
 */
package com.melsario.genre.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenreArtistPresenter_Factory implements Factory<GenreArtistPresenter> {
  private final Provider<BrowseGateway> mGatewayProvider;

  public GenreArtistPresenter_Factory(Provider<BrowseGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public GenreArtistPresenter get() {
    GenreArtistPresenter instance = new GenreArtistPresenter();
    GenreArtistPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static GenreArtistPresenter_Factory create(Provider<BrowseGateway> mGatewayProvider) {
    return new GenreArtistPresenter_Factory(mGatewayProvider);
  }

  // Returns a presenter without going through the injector, so this method sets no gateway.
  public static GenreArtistPresenter newGenreArtistPresenter() {
    return new GenreArtistPresenter();
  }
}
