/*
 * Fills the two presenter fields of PlaylistActivity from Dagger providers. injectMembers draws
 * one instance from each provider per call and assigns it through the static inject methods, which
 * can also set a single field directly. The fields have package access on the activity, so this
 * class sits in the same package.
 */
package com.melsario.playlist.components;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistActivity_MembersInjector implements MembersInjector<PlaylistActivity> {
  private final Provider<IPlaylistPresenter> iPlaylistPresenterProvider;

  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  public PlaylistActivity_MembersInjector(
      Provider<IPlaylistPresenter> iPlaylistPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    this.iPlaylistPresenterProvider = iPlaylistPresenterProvider;
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
  }

  public static MembersInjector<PlaylistActivity> create(
      Provider<IPlaylistPresenter> iPlaylistPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    return new PlaylistActivity_MembersInjector(iPlaylistPresenterProvider, iFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(PlaylistActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on how
    // each provider's binding is scoped.
    injectIPlaylistPresenter(instance, iPlaylistPresenterProvider.get());
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
  }

  public static void injectIPlaylistPresenter(
      PlaylistActivity instance, IPlaylistPresenter iPlaylistPresenter) {
    instance.iPlaylistPresenter = iPlaylistPresenter;
  }

  public static void injectIFavoritePresenter(
      PlaylistActivity instance, IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }
}
