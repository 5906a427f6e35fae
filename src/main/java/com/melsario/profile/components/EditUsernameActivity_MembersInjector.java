/*
 * Gives EditUsernameActivity its presenter: injectMembers takes one IUserProfilePresenter from the
 * Provider and assigns it to the package-private mUserPresenter field. injectMUserPresenter does
 * the same with an instance the caller already has.
 */
package com.melsario.profile.components;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditUsernameActivity_MembersInjector implements MembersInjector<EditUsernameActivity> {
  private final Provider<IUserProfilePresenter> mUserPresenterProvider;

  public EditUsernameActivity_MembersInjector(Provider<IUserProfilePresenter> mUserPresenterProvider) {
    this.mUserPresenterProvider = mUserPresenterProvider;
  }

  public static MembersInjector<EditUsernameActivity> create(Provider<IUserProfilePresenter> mUserPresenterProvider) {
      return new EditUsernameActivity_MembersInjector(mUserPresenterProvider);
  }

  @Override
  public void injectMembers(EditUsernameActivity instance) {
    // Each call asks the provider again, so repeated injection may assign a different presenter,
    // depending on how the provider was built.
    injectMUserPresenter(instance, mUserPresenterProvider.get());
  }

  public static void injectMUserPresenter(EditUsernameActivity instance, IUserProfilePresenter mUserPresenter) {
    instance.mUserPresenter = mUserPresenter;
  }
}
