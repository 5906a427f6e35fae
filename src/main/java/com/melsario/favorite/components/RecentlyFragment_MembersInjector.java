/*
 * Fills RecentlyFragment's iFavoritePresenter field from a held provider: injectMembers fetches a
 * value through get() on each call and hands it to the static helper, which can also be called
 * directly with a presenter that is already built.
 */
package com.melsario.favorite.components;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RecentlyFragment. It sets the favorite presenter field.
 */
public final class RecentlyFragment_MembersInjector implements MembersInjector<RecentlyFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  public RecentlyFragment_MembersInjector(Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
  }

  public static MembersInjector<RecentlyFragment> create(Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    return new RecentlyFragment_MembersInjector(iFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(RecentlyFragment instance) {
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
  }

  /**
   * Writes the field directly, so RecentlyFragment must keep it visible to this package; a null
   * instance throws NullPointerException here.
   */
  public static void injectIFavoritePresenter(RecentlyFragment instance, IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }
}
