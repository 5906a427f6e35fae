/*
 * Fills a LiveSessionActivity's three presenter fields: live, purchase and favorite. Each one
 * comes from its own provider. create or the constructor stores the providers. injectMembers then
 * pulls one value from each provider and passes it to a matching static setter, which assigns the
 * activity's field directly. The setters can also be called on their own to set a single field.
 */
package com.melsario.live.components;

import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.repositories.coin.presenter.IPurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveSessionActivity_MembersInjector implements MembersInjector<LiveSessionActivity> {
  private final Provider<ILivePresenter> mLivePresenterProvider;

  private final Provider<IPurchasePresenter> mPurchasePresenterProvider;

  private final Provider<IFavoritePresenter> mFavoritePresenterProvider;

  public LiveSessionActivity_MembersInjector(Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IPurchasePresenter> mPurchasePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    this.mLivePresenterProvider = mLivePresenterProvider;
    this.mPurchasePresenterProvider = mPurchasePresenterProvider;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
  }

  public static MembersInjector<LiveSessionActivity> create(
      Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IPurchasePresenter> mPurchasePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    return new LiveSessionActivity_MembersInjector(mLivePresenterProvider, mPurchasePresenterProvider, mFavoritePresenterProvider);
  }

  /**
   * Sets the fields in a fixed order: live, purchase, favorite. Each provider's get runs just
   * before its field is set. If a provider throws, the fields after it stay untouched. Each call
   * fetches fresh values from the providers.
   */
  @Override
  public void injectMembers(LiveSessionActivity instance) {
    injectMLivePresenter(instance, mLivePresenterProvider.get());
    injectMPurchasePresenter(instance, mPurchasePresenterProvider.get());
    injectMFavoritePresenter(instance, mFavoritePresenterProvider.get());
  }

  /**
   * Only assigns the value, with no null check, so a null presenter is stored as is. The field
   * must be non-private in LiveSessionActivity.
   */
  public static void injectMLivePresenter(LiveSessionActivity instance,
      ILivePresenter mLivePresenter) {
    instance.mLivePresenter = mLivePresenter;
  }

  public static void injectMPurchasePresenter(LiveSessionActivity instance,
      IPurchasePresenter mPurchasePresenter) {
    instance.mPurchasePresenter = mPurchasePresenter;
  }

  public static void injectMFavoritePresenter(LiveSessionActivity instance,
      IFavoritePresenter mFavoritePresenter) {
    instance.mFavoritePresenter = mFavoritePresenter;
  }
}
