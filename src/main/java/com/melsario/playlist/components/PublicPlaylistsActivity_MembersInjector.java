/*
 * Supplies the injected ICreatorPlaylistPresenter to PublicPlaylistsActivity. The injector holds a
 * Dagger provider, and each injectMembers call takes one instance from it and writes it into the
 * activity's package-private field through the static setter. That field must stay non-private,
 * and both classes in this package, for the write to compile.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicPlaylistsActivity_MembersInjector implements MembersInjector<PublicPlaylistsActivity> {
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public PublicPlaylistsActivity_MembersInjector(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<PublicPlaylistsActivity> create(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new PublicPlaylistsActivity_MembersInjector(iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(PublicPlaylistsActivity instance) {
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectICreatorPlaylistPresenter(PublicPlaylistsActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
