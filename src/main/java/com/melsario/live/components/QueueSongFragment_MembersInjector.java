/*
 * Fills a QueueSongFragment's presenter field from a provider of IFavoritePresenter. injectMembers
 * pulls one value from the provider and assigns it through the static injectPresenter.
 */
package com.melsario.live.components;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueueSongFragment_MembersInjector implements MembersInjector<QueueSongFragment> {
  private final Provider<IFavoritePresenter> presenterProvider;

  public QueueSongFragment_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QueueSongFragment> create(
      Provider<IFavoritePresenter> presenterProvider) {
    return new QueueSongFragment_MembersInjector(presenterProvider);
  }

  /**
   * Calls get each time a fragment is injected, so every fragment gets the provider's current
   * value.
   */
  @Override
  public void injectMembers(QueueSongFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QueueSongFragment instance, IFavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
