/*
 * Fills the iCreatorPlaylistPresenter field of FavoriteCreatorPlaylistFragment from a Provider.
 * The static create method and the constructor both just hold the provider. injectMembers pulls
 * one instance with get() and assigns it straight to the package-visible field, which onCreateView
 * then relies on before calling attachView.
 */
package com.melsario.favorite.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteCreatorPlaylistFragment_MembersInjector implements MembersInjector<FavoriteCreatorPlaylistFragment> {
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public FavoriteCreatorPlaylistFragment_MembersInjector(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<FavoriteCreatorPlaylistFragment> create(
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new FavoriteCreatorPlaylistFragment_MembersInjector(iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(FavoriteCreatorPlaylistFragment instance) {
    // One get() call per injected fragment, so the binding behind the provider decides whether
    // presenters are shared.
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectICreatorPlaylistPresenter(FavoriteCreatorPlaylistFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
