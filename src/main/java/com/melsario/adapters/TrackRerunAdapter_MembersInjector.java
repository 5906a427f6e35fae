/*
 * Sets the iFavoritePresenter field of a TrackRerunAdapter from a Provider. It writes the field
 * directly, so the field must stay visible within the package. Each injectMembers call asks the
 * provider for an instance, so whether adapters share one presenter depends on the provider's
 * scope.
 */
package com.melsario.adapters;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackRerunAdapter_MembersInjector implements MembersInjector<TrackRerunAdapter> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  public TrackRerunAdapter_MembersInjector(Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
  }

  public static MembersInjector<TrackRerunAdapter> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider) {
    return new TrackRerunAdapter_MembersInjector(iFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(TrackRerunAdapter instance) {
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
  }

  public static void injectIFavoritePresenter(TrackRerunAdapter instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }
}
