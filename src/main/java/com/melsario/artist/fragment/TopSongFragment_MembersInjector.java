/*
 * Puts both presenters into a TopSongFragment from Providers: the favourite presenter first, then
 * the creator-playlist presenter. Each injectMembers call asks both providers again, so whether
 * instances are shared depends on how the providers are scoped. The static inject methods set a
 * single field each, writing straight to the fragment's package-private fields, which is why this
 * class sits in the same package.
 */
package com.melsario.artist.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopSongFragment_MembersInjector implements MembersInjector<TopSongFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public TopSongFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<TopSongFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new TopSongFragment_MembersInjector(iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  /**
   * Both fields are filled on each call. The fragment calls this from onCreateView, so it runs
   * again each time the view is rebuilt.
   */
  @Override
  public void injectMembers(TopSongFragment instance) {
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(TopSongFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(TopSongFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
