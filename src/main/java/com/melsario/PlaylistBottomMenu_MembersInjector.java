/*
 * Sets the injected presenter field of PlaylistBottomMenu from a Provider.
 */
package com.melsario;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistBottomMenu_MembersInjector implements MembersInjector<PlaylistBottomMenu> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public PlaylistBottomMenu_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaylistBottomMenu> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new PlaylistBottomMenu_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaylistBottomMenu instance) {
    // Asks the provider for a presenter on every injection; whether this is a new or a shared
    // instance depends on how the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlaylistBottomMenu instance,
      IFavoritePresenter presenter) {
    // Writes the field directly, which requires presenter to be visible within the package.
    instance.presenter = presenter;
  }
}
