package com.melsario.discover.fragment;

import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.discover.presenter.IDiscoverPresenter;
import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector that sets the three presenter fields on DiscoverFragment; a fresh instance is
 * taken from each Provider per injection.
 */
public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<ILivePresenter> mLiverPresenterProvider;

  private final Provider<IDiscoverPresenter> mPresenterProvider;

  private final Provider<IRecommendPresenter> mRecommendPresenterProvider;

  public DiscoverFragment_MembersInjector(Provider<ILivePresenter> mLiverPresenterProvider,
      Provider<IDiscoverPresenter> mPresenterProvider,
      Provider<IRecommendPresenter> mRecommendPresenterProvider) {
    this.mLiverPresenterProvider = mLiverPresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mRecommendPresenterProvider = mRecommendPresenterProvider;
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<ILivePresenter> mLiverPresenterProvider,
      Provider<IDiscoverPresenter> mPresenterProvider,
      Provider<IRecommendPresenter> mRecommendPresenterProvider) {
    return new DiscoverFragment_MembersInjector(mLiverPresenterProvider, mPresenterProvider, mRecommendPresenterProvider);
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // Order follows the field declaration; each provider is called once per injectMembers.
    injectMLiverPresenter(instance, mLiverPresenterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMRecommendPresenter(instance, mRecommendPresenterProvider.get());
  }

  public static void injectMLiverPresenter(DiscoverFragment instance,
      ILivePresenter mLiverPresenter) {
    instance.mLiverPresenter = mLiverPresenter;
  }

  public static void injectMPresenter(DiscoverFragment instance, IDiscoverPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMRecommendPresenter(DiscoverFragment instance,
      IRecommendPresenter mRecommendPresenter) {
    instance.mRecommendPresenter = mRecommendPresenter;
  }
}
