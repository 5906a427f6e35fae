/*
 * Injects DiscoverFragment's three presenter fields from Dagger providers. injectMembers takes one
 * instance from each provider, in the order live, discover, recommend. It assigns each one
 * straight to the fragment's package-visible field. The static inject methods set a single field
 * each, and create is a factory equal to calling the constructor.
 */
package com.melsario.discover.fragment;

import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.discover.presenter.IDiscoverPresenter;
import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  /**
   * Each provider is queried anew every time injectMembers runs, so whether the fragment gets a
   * fresh or shared presenter depends on the provider's scope.
   */
  private final Provider<ILivePresenter> mLivePresenterProvider;

  private final Provider<IDiscoverPresenter> mPresenterProvider;

  private final Provider<IRecommendPresenter> mRecommendPresenterProvider;

  public DiscoverFragment_MembersInjector(Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IDiscoverPresenter> mPresenterProvider,
      Provider<IRecommendPresenter> mRecommendPresenterProvider) {
    this.mLivePresenterProvider = mLivePresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mRecommendPresenterProvider = mRecommendPresenterProvider;
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IDiscoverPresenter> mPresenterProvider,
      Provider<IRecommendPresenter> mRecommendPresenterProvider) {
    return new DiscoverFragment_MembersInjector(mLivePresenterProvider, mPresenterProvider, mRecommendPresenterProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // This runs when DiscoverFragment.onCreateView calls inject, so all three presenters are set
    // before attachView is called on them.
    injectMLivePresenter(instance, mLivePresenterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMRecommendPresenter(instance, mRecommendPresenterProvider.get());
  }

  public static void injectMLivePresenter(DiscoverFragment instance,
      ILivePresenter mLivePresenter) {
    instance.mLivePresenter = mLivePresenter;
  }

  public static void injectMPresenter(DiscoverFragment instance, IDiscoverPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMRecommendPresenter(DiscoverFragment instance,
      IRecommendPresenter mRecommendPresenter) {
    instance.mRecommendPresenter = mRecommendPresenter;
  }
}
