/*
 * Sets AlbumListFragment's presenter field from a provider. create or the constructor keeps the
 * provider, and injectMembers asks it for an instance on each call. The static
 * injectIFavoritePresenter then assigns that instance directly.
 */
package com.melsario.album.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumListFragment_MembersInjector implements MembersInjector<AlbumListFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  public AlbumListFragment_MembersInjector(Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
  }

  public static MembersInjector<AlbumListFragment> create(Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    return new AlbumListFragment_MembersInjector(iFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(AlbumListFragment instance) {
    // Calls get on every injection. Whether the same presenter comes back depends on the provider.
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
  }

  public static void injectIFavoritePresenter(AlbumListFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }
}
