/*
 * Fills a SearchQueueSongActivity's mSearchPresenter field from a provider of ISearchPresenter.
 * create wraps the provider, and injectMembers pulls a value from it and stores it through
 * injectMSearchPresenter.
 */
package com.melsario.live.components;

import com.melsario.search.presenter.ISearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchQueueSongActivity_MembersInjector implements MembersInjector<SearchQueueSongActivity> {
  private final Provider<ISearchPresenter> mSearchPresenterProvider;

  public SearchQueueSongActivity_MembersInjector(
      Provider<ISearchPresenter> mSearchPresenterProvider) {
    this.mSearchPresenterProvider = mSearchPresenterProvider;
  }

  public static MembersInjector<SearchQueueSongActivity> create(
      Provider<ISearchPresenter> mSearchPresenterProvider) {
    return new SearchQueueSongActivity_MembersInjector(mSearchPresenterProvider);
  }

  /**
   * Fetches from the provider on every injection instead of caching one presenter in the injector.
   */
  @Override
  public void injectMembers(SearchQueueSongActivity instance) {
    injectMSearchPresenter(instance, mSearchPresenterProvider.get());
  }

  /**
   * Direct field write, so mSearchPresenter must be non-private in SearchQueueSongActivity.
   */
  public static void injectMSearchPresenter(SearchQueueSongActivity instance,
      ISearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }
}
