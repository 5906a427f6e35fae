/*
 * Dagger members injector that sets CreatorPlaylistFragment's presenter field from a provider. The
 * static create method and the constructor both wrap the provider. injectMembers fetches a
 * presenter and hands it to the static setter, which writes the package-visible field directly and
 * can also be called without an injector instance.
 */
package com.melsario.favorite.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatorPlaylistFragment_MembersInjector
    implements MembersInjector<CreatorPlaylistFragment> {
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public CreatorPlaylistFragment_MembersInjector(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<CreatorPlaylistFragment> create(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new CreatorPlaylistFragment_MembersInjector(iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(CreatorPlaylistFragment instance) {
    // A fresh get call is made on each injection, so the provider's scoping decides whether
    // instances are shared.
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectICreatorPlaylistPresenter(
      CreatorPlaylistFragment instance, ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
