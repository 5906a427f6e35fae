/*
 * Sets the iLivePresenter field of a LiveDjListActivity. injectMembers fetches a presenter from
 * the held provider on each call and passes it to the static injectILivePresenter. Callers can
 * also use injectILivePresenter directly with a presenter they already hold.
 */
package com.melsario.discover.activity;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDjListActivity_MembersInjector implements MembersInjector<LiveDjListActivity> {
  private final Provider<ILivePresenter> iLivePresenterProvider;

  public LiveDjListActivity_MembersInjector(Provider<ILivePresenter> iLivePresenterProvider) {
    this.iLivePresenterProvider = iLivePresenterProvider;
  }

  @Override
  public void injectMembers(LiveDjListActivity instance) {
    injectILivePresenter(instance, iLivePresenterProvider.get());
  }

  public static MembersInjector<LiveDjListActivity> create(
      Provider<ILivePresenter> iLivePresenterProvider) {
    return new LiveDjListActivity_MembersInjector(iLivePresenterProvider);
  }

  public static void injectILivePresenter(
      LiveDjListActivity instance, ILivePresenter iLivePresenter) {
    // This is a plain field assignment, so the field must stay visible to this package.
    instance.iLivePresenter = iLivePresenter;
  }
}
