/*
 * Sets TrackBottomMenu's package-visible presenter field from a Dagger provider, calling the
 * provider once for each instance injected.
 */
package com.melsario;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackBottomMenu_MembersInjector implements MembersInjector<TrackBottomMenu> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public TrackBottomMenu_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackBottomMenu> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new TrackBottomMenu_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrackBottomMenu instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  // The static form lets a component assign a presenter it already holds without building an
  // injector.
  public static void injectPresenter(TrackBottomMenu instance, IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
