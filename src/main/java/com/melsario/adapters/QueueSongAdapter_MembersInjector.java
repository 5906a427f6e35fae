/*
 * Dagger members injector that fills QueueSongAdapter's presenter field. injectMembers gets a
 * presenter from the provider and passes it to the static injectPresenter, which callers can also
 * use to assign one directly.
 */
package com.melsario.adapters;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueueSongAdapter_MembersInjector implements MembersInjector<QueueSongAdapter> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public QueueSongAdapter_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QueueSongAdapter> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new QueueSongAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QueueSongAdapter instance) {
    // Calls the provider each time, so whether adapters share one presenter depends on how the
    // provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QueueSongAdapter instance, IFavoritePresenter presenter) {
    // Writes the field directly, so presenter must stay non-private and visible in this package.
    instance.presenter = presenter;
  }
}
