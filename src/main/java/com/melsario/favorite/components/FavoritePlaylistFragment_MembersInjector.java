/*
 * Assigns the presenter field of FavoritePlaylistFragment from a Provider. injectMembers calls
 * get() once per injection and writes the result directly into the package-visible field, which
 * onCreateView needs in place before it starts a load.
 */
package com.melsario.favorite.components;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritePlaylistFragment_MembersInjector implements MembersInjector<FavoritePlaylistFragment> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public FavoritePlaylistFragment_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavoritePlaylistFragment> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new FavoritePlaylistFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavoritePlaylistFragment instance) {
    // Each call asks the provider again, so sharing between fragments depends on the provider's
    // binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FavoritePlaylistFragment instance,
      IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
