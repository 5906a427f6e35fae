/*
 * Lets Dagger fill the profile presenter of an IncomeActivity: injectMembers pulls one instance
 * from the stored provider and writes it straight into the activity's iUserPresenter field.
 */
package com.melsario.activities;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomeActivity_MembersInjector implements MembersInjector<IncomeActivity> {
  private final Provider<IUserProfilePresenter> iUserPresenterProvider;

  public IncomeActivity_MembersInjector(Provider<IUserProfilePresenter> iUserPresenterProvider) {
    this.iUserPresenterProvider = iUserPresenterProvider;
  }

  public static MembersInjector<IncomeActivity> create(
      Provider<IUserProfilePresenter> iUserPresenterProvider) {
    return new IncomeActivity_MembersInjector(iUserPresenterProvider);
  }

  @Override
  public void injectMembers(IncomeActivity instance) {
    // The provider is asked again on every injection, so each activity receives whatever instance
    // it hands out then.
    injectIUserPresenter(instance, iUserPresenterProvider.get());
  }

  public static void injectIUserPresenter(IncomeActivity instance,
      IUserProfilePresenter iUserPresenter) {
    instance.iUserPresenter = iUserPresenter;
  }
}
