/*
 * Fills the album and favorite presenter fields of an AlbumActivity that already exists, taking
 * each value from a Provider. create and the constructor only store the two providers, and nothing
 * is fetched until injectMembers runs. injectMembers asks each provider once and hands the result
 * to a static setter. Other code can call those setters directly to set one field alone.
 */
package com.melsario.album.activity;

import com.melsario.album.presenter.IAlbumPresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected presenter fields on an AlbumActivity. Each presenter comes from its
 * provider when injectMembers runs, not when this object is built.
 */
public final class AlbumActivity_MembersInjector implements MembersInjector<AlbumActivity> {
  /**
   * Read once per injectMembers call, so each injected activity gets whatever the provider returns
   * at that moment.
   */
  private final Provider<IAlbumPresenter> iAlbumPresenterProvider;

  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  public AlbumActivity_MembersInjector(
      Provider<IAlbumPresenter> iAlbumPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    this.iAlbumPresenterProvider = iAlbumPresenterProvider;
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
  }

  public static MembersInjector<AlbumActivity> create(
      Provider<IAlbumPresenter> iAlbumPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    return new AlbumActivity_MembersInjector(iAlbumPresenterProvider, iFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(AlbumActivity instance) {
    // The album presenter is set before the favorite presenter. If the second provider throws, the
    // first field is already assigned.
    injectIAlbumPresenter(instance, iAlbumPresenterProvider.get());
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
  }

  public static void injectIAlbumPresenter(
      AlbumActivity instance, IAlbumPresenter iAlbumPresenter) {
    // This is a plain field write, so a null from the provider is stored as is.
    instance.iAlbumPresenter = iAlbumPresenter;
  }

  public static void injectIFavoritePresenter(
      AlbumActivity instance, IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }
}
