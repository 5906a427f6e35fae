/*
 * Sets the iLivePresenter field of a LiveDjListWithHeaderFragment. Each injectMembers call obtains
 * a presenter from the held provider and delegates to the static injectILivePresenter. That method
 * can also be called directly when the caller already has a presenter instance.
 */
package com.melsario.discover.activity;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDjListWithHeaderFragment_MembersInjector implements MembersInjector<LiveDjListWithHeaderFragment> {
  private final Provider<ILivePresenter> iLivePresenterProvider;

  public LiveDjListWithHeaderFragment_MembersInjector(
      Provider<ILivePresenter> iLivePresenterProvider) {
    this.iLivePresenterProvider = iLivePresenterProvider;
  }

  @Override
  public void injectMembers(LiveDjListWithHeaderFragment instance) {
    injectILivePresenter(instance, iLivePresenterProvider.get());
  }

  public static MembersInjector<LiveDjListWithHeaderFragment> create(
      Provider<ILivePresenter> iLivePresenterProvider) {
    return new LiveDjListWithHeaderFragment_MembersInjector(iLivePresenterProvider);
  }

  public static void injectILivePresenter(
      LiveDjListWithHeaderFragment instance, ILivePresenter iLivePresenter) {
    // This is a direct assignment, which works only while the fragment's field is not private.
    instance.iLivePresenter = iLivePresenter;
  }
}
