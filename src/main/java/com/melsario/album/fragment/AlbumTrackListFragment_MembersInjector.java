/*
 * Sets the two presenter fields of AlbumTrackListFragment from Dagger Providers. The constructor
 * and create only store the providers; injectMembers asks each provider for a value when it runs
 * and passes that value to a static setter that assigns the field directly. Direct assignment
 * works only because the fields are not private and both classes share a package, so making those
 * fields private would break this injector.
 */
package com.melsario.album.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumTrackListFragment_MembersInjector implements MembersInjector<AlbumTrackListFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public AlbumTrackListFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<AlbumTrackListFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new AlbumTrackListFragment_MembersInjector(
        iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);}

  @Override
  public void injectMembers(AlbumTrackListFragment instance) {
    // get is called at injection time, so each injectMembers call takes whatever instance the
    // provider returns at that moment.
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(AlbumTrackListFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(AlbumTrackListFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
