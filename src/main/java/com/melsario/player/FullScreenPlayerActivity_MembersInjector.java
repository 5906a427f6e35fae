/*
 * Dagger MembersInjector that fills FullScreenPlayerActivity's favorite presenter and playlist
 * presenter fields from two Providers. The constructor or create stores the providers.
 * injectMembers asks each provider for an instance and passes it to the matching static setter,
 * which writes the activity field directly, so both fields must stay visible to this package.
 * Either static setter can also be called on its own to set just one field.
 */
package com.melsario.player;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenPlayerActivity_MembersInjector
    implements MembersInjector<FullScreenPlayerActivity> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public FullScreenPlayerActivity_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<FullScreenPlayerActivity> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new FullScreenPlayerActivity_MembersInjector(iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  /**
   * Each call draws a new get() from both providers and overwrites both fields, favorite first,
   * even if they already hold values.
   */
  @Override
  public void injectMembers(FullScreenPlayerActivity instance) {
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(FullScreenPlayerActivity instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(FullScreenPlayerActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
