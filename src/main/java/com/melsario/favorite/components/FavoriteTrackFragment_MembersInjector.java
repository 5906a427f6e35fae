/*
 * Sets the two presenter fields of FavoriteTrackFragment from Dagger Providers. injectMembers
 * takes one instance from each provider and assigns it straight to the fragment's fields, which
 * must be visible within this package. The static inject methods let a caller set either field by
 * itself.
 */
package com.melsario.favorite.components;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteTrackFragment_MembersInjector implements MembersInjector<FavoriteTrackFragment> {
  private final Provider<IFavoritePresenter> presenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public FavoriteTrackFragment_MembersInjector(Provider<IFavoritePresenter> presenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<FavoriteTrackFragment> create(
      Provider<IFavoritePresenter> presenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new FavoriteTrackFragment_MembersInjector(presenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(FavoriteTrackFragment instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a new presenter
    // depends on the provider's scope.
    injectPresenter(instance, presenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectPresenter(FavoriteTrackFragment instance,
      IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectICreatorPlaylistPresenter(FavoriteTrackFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
