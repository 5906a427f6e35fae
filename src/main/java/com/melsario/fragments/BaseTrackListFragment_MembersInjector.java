/*
 * Fills the two presenter fields of a BaseTrackListFragment from Dagger providers. injectMembers
 * asks each provider for an instance at call time and hands it to a static setter that writes the
 * fragment field directly. The static setters can also be called alone with a presenter the caller
 * already holds.
 */
package com.melsario.fragments;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTrackListFragment_MembersInjector implements MembersInjector<BaseTrackListFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public BaseTrackListFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<BaseTrackListFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new BaseTrackListFragment_MembersInjector(
        iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  /**
   * Each call does a fresh get() on both providers, so whether the fragment gets a shared or a new
   * presenter depends on how the providers are scoped. The favorite presenter is set before the
   * playlist one.
   */
  @Override
  public void injectMembers(BaseTrackListFragment instance) {
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(
      BaseTrackListFragment instance, IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(
      BaseTrackListFragment instance, ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
