/*
 * Fills the two presenter fields of PlaylistListActivity from Dagger providers. The constructor,
 * or create, keeps the providers; on every call injectMembers asks each provider for an instance
 * and hands it to a static setter that writes the activity's field directly. Those fields are
 * package-private in the activity, so making them private or moving either class out of this
 * package would stop these writes from compiling.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistListActivity_MembersInjector implements MembersInjector<PlaylistListActivity> {
  private final Provider<IPlaylistPresenter> iPlaylistPresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public PlaylistListActivity_MembersInjector(
      Provider<IPlaylistPresenter> iPlaylistPresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iPlaylistPresenterProvider = iPlaylistPresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<PlaylistListActivity> create(
      Provider<IPlaylistPresenter> iPlaylistPresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new PlaylistListActivity_MembersInjector(iPlaylistPresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(PlaylistListActivity instance) {
    // Each provider's get runs once per injection, the playlist presenter first and then the
    // creator presenter.
    injectIPlaylistPresenter(instance, iPlaylistPresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIPlaylistPresenter(PlaylistListActivity instance,
      IPlaylistPresenter iPlaylistPresenter) {
    instance.iPlaylistPresenter = iPlaylistPresenter;
  }

  public static void injectICreatorPlaylistPresenter(PlaylistListActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
