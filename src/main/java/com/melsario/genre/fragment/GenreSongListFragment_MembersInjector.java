/*
 * A Dagger members injector that fills the fragment's two @Inject presenter fields. injectMembers
 * takes a value from each provider and assigns it straight to the matching package-private field.
 * The static inject methods let either field be set on its own.
 */
package com.melsario.genre.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreSongListFragment_MembersInjector implements MembersInjector<GenreSongListFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public GenreSongListFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<GenreSongListFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new GenreSongListFragment_MembersInjector(iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(GenreSongListFragment instance) {
    // Each get call leaves it to the provider's scope whether a new instance or a shared one is
    // returned.
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(GenreSongListFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(GenreSongListFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
