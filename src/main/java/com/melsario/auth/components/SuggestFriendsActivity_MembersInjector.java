/*
 * Supplies SuggestFriendsActivity's iPresenter. injectMembers takes an IAuthPresenter from
 * iPresenterProvider each time it runs and hands it to the static injectIPresenter, which writes
 * the field directly, so the activity must keep iPresenter non-private and able to hold an
 * IAuthPresenter.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestFriendsActivity_MembersInjector implements MembersInjector<SuggestFriendsActivity> {
  private final Provider<IAuthPresenter> iPresenterProvider;

  public SuggestFriendsActivity_MembersInjector(Provider<IAuthPresenter> iPresenterProvider) {
    this.iPresenterProvider = iPresenterProvider;
  }

  public static MembersInjector<SuggestFriendsActivity> create(Provider<IAuthPresenter> iPresenterProvider) {
    return new SuggestFriendsActivity_MembersInjector(iPresenterProvider);
  }

  @Override
  public void injectMembers(SuggestFriendsActivity instance) {
    injectIPresenter(instance, iPresenterProvider.get());
  }

  public static void injectIPresenter(
      SuggestFriendsActivity instance, IAuthPresenter iPresenter) {
    instance.iPresenter = iPresenter;
  }
}
