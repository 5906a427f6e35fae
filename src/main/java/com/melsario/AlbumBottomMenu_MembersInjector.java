/*
 * Lets Dagger fill the presenter of an AlbumBottomMenu: create wraps a provider, and injectMembers
 * asks that provider for a presenter and hands it to injectPresenter.
 */
package com.melsario;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumBottomMenu_MembersInjector implements MembersInjector<AlbumBottomMenu> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public AlbumBottomMenu_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlbumBottomMenu> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new AlbumBottomMenu_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlbumBottomMenu instance) {
    // A new get() is made on every call, so the menu receives whatever instance the provider hands
    // out at that moment.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which works because presenter is package-private.
   */
  public static void injectPresenter(AlbumBottomMenu instance, IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
