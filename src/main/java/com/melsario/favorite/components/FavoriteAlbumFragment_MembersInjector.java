/*
 * Fills the presenter field of FavoriteAlbumFragment from a Provider. A call to injectMembers
 * fetches a presenter with get() and assigns it directly, which needs the field to be visible
 * within the package.
 */
package com.melsario.favorite.components;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteAlbumFragment_MembersInjector implements MembersInjector<FavoriteAlbumFragment> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public FavoriteAlbumFragment_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavoriteAlbumFragment> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new FavoriteAlbumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavoriteAlbumFragment instance) {
    // Asks the provider on every injection, so whether instances share one presenter depends on
    // how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FavoriteAlbumFragment instance,
      IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
