/*
 * Fills a LiveUgcSessionActivity's live, purchase and favorite presenter fields from three
 * providers held by the injector. injectMembers asks each provider for a value in turn and routes
 * it through a static setter that writes the activity's field directly. The static setters also
 * allow setting one field without building an injector.
 */
package com.melsario.live.components;

import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.repositories.coin.presenter.IPurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveUgcSessionActivity_MembersInjector implements MembersInjector<LiveUgcSessionActivity> {
  private final Provider<ILivePresenter> mLivePresenterProvider;

  private final Provider<IPurchasePresenter> mPurchasePresenterProvider;

  private final Provider<IFavoritePresenter> mFavoritePresenterProvider;

  public LiveUgcSessionActivity_MembersInjector(Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IPurchasePresenter> mPurchasePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    this.mLivePresenterProvider = mLivePresenterProvider;
    this.mPurchasePresenterProvider = mPurchasePresenterProvider;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
  }

  public static MembersInjector<LiveUgcSessionActivity> create(
      Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IPurchasePresenter> mPurchasePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    return new LiveUgcSessionActivity_MembersInjector(mLivePresenterProvider, mPurchasePresenterProvider, mFavoritePresenterProvider);
  }

  /**
   * Runs in a fixed order: live presenter, then purchase, then favorite. If one provider's get
   * throws, the fields after it are left unset. Each injection asks the providers again rather
   * than reusing earlier values.
   */
  @Override
  public void injectMembers(LiveUgcSessionActivity instance) {
    injectMLivePresenter(instance, mLivePresenterProvider.get());
    injectMPurchasePresenter(instance, mPurchasePresenterProvider.get());
    injectMFavoritePresenter(instance, mFavoritePresenterProvider.get());
  }

  /**
   * Plain field assignment without checks, so a null presenter is stored as given. The field has
   * to be non-private in LiveUgcSessionActivity for this to compile.
   */
  public static void injectMLivePresenter(LiveUgcSessionActivity instance,
      ILivePresenter mLivePresenter) {
    instance.mLivePresenter = mLivePresenter;
  }

  public static void injectMPurchasePresenter(LiveUgcSessionActivity instance,
      IPurchasePresenter mPurchasePresenter) {
    instance.mPurchasePresenter = mPurchasePresenter;
  }

  public static void injectMFavoritePresenter(LiveUgcSessionActivity instance,
      IFavoritePresenter mFavoritePresenter) {
    instance.mFavoritePresenter = mFavoritePresenter;
  }
}
