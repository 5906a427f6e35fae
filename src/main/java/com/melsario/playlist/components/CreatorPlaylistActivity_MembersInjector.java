/*
 * Dagger members injector that sets the activity's presenter field. It keeps one presenter
 * provider and, for each injectMembers call, takes a value from that provider and assigns it. The
 * static create builds an instance, and the static injectICreatorPlaylistPresenter can set the
 * field directly.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorPlaylistActivity_MembersInjector implements MembersInjector<CreatorPlaylistActivity> {
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public CreatorPlaylistActivity_MembersInjector(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<CreatorPlaylistActivity> create(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new CreatorPlaylistActivity_MembersInjector(iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(CreatorPlaylistActivity instance) {
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectICreatorPlaylistPresenter(CreatorPlaylistActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    // Writes the package-private field directly, so this class must stay in the activity's
    // package.
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
