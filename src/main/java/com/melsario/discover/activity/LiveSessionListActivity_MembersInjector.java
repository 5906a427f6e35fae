/*
 * Sets the iLivePresenter field of a LiveSessionListActivity. injectMembers asks the held provider
 * for a presenter every time it runs and hands it to the static injectILivePresenter. The static
 * method also serves callers that supply their own presenter.
 */
package com.melsario.discover.activity;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveSessionListActivity_MembersInjector implements MembersInjector<LiveSessionListActivity> {
  private final Provider<ILivePresenter> iLivePresenterProvider;

  public LiveSessionListActivity_MembersInjector(Provider<ILivePresenter> iLivePresenterProvider) {
    this.iLivePresenterProvider = iLivePresenterProvider;
  }

  @Override
  public void injectMembers(LiveSessionListActivity instance) {
    injectILivePresenter(instance, iLivePresenterProvider.get());
  }

  public static MembersInjector<LiveSessionListActivity> create(
      Provider<ILivePresenter> iLivePresenterProvider) {
    return new LiveSessionListActivity_MembersInjector(iLivePresenterProvider);
  }

  public static void injectILivePresenter(
      LiveSessionListActivity instance, ILivePresenter iLivePresenter) {
    // This is a direct write, so the activity's field needs at least package visibility.
    instance.iLivePresenter = iLivePresenter;
  }
}
