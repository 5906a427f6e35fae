/*
 * Fills a SetNameDialog's live and favorite presenter fields from two providers. create or the
 * constructor stores the providers. injectMembers takes one value from each and passes it to
 * static setters that assign the dialog's fields directly. The setters can also set a single field
 * on their own.
 */
package com.melsario.live.components;

import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetNameDialog_MembersInjector implements MembersInjector<SetNameDialog> {
  private final Provider<ILivePresenter> mLivePresenterProvider;

  private final Provider<IFavoritePresenter> mFavoritePresenterProvider;

  public SetNameDialog_MembersInjector(Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    this.mLivePresenterProvider = mLivePresenterProvider;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
  }

  public static MembersInjector<SetNameDialog> create(
      Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    return new SetNameDialog_MembersInjector(mLivePresenterProvider, mFavoritePresenterProvider);
  }

  /**
   * Sets the live presenter before the favorite one. If the live provider throws, the favorite
   * field stays unset. The providers are asked anew on each call.
   */
  @Override
  public void injectMembers(SetNameDialog instance) {
    injectMLivePresenter(instance, mLivePresenterProvider.get());
    injectMFavoritePresenter(instance, mFavoritePresenterProvider.get());
  }

  /**
   * Assigns without a null check; the field must be non-private in SetNameDialog.
   */
  public static void injectMLivePresenter(SetNameDialog instance, ILivePresenter mLivePresenter) {
    instance.mLivePresenter = mLivePresenter;
  }

  public static void injectMFavoritePresenter(SetNameDialog instance,
      IFavoritePresenter mFavoritePresenter) {
    instance.mFavoritePresenter = mFavoritePresenter;
  }
}
