/*
 * Fills a LiveDjListFragment's iLivePresenter field for Dagger, taking the presenter from a
 * Provider held at construction. injectMembers asks that Provider for a value, then hands it to a
 * static setter that writes the field directly.
 */
package com.melsario.discover.activity;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDjListFragment_MembersInjector implements MembersInjector<LiveDjListFragment> {
  private final Provider<ILivePresenter> iLivePresenterProvider;

  public LiveDjListFragment_MembersInjector(Provider<ILivePresenter> iLivePresenterProvider) {
    this.iLivePresenterProvider = iLivePresenterProvider;
  }

  public static MembersInjector<LiveDjListFragment> create(
      Provider<ILivePresenter> iLivePresenterProvider) {
    return new LiveDjListFragment_MembersInjector(iLivePresenterProvider);
  }

  @Override
  public void injectMembers(LiveDjListFragment instance) {
    // Each call asks the Provider again, so whether fragments share one presenter depends on that
    // Provider's scoping.
    injectILivePresenter(instance, iLivePresenterProvider.get());
  }

  public static void injectILivePresenter(LiveDjListFragment instance, ILivePresenter iLivePresenter) {
    instance.iLivePresenter = iLivePresenter;
  }
}
