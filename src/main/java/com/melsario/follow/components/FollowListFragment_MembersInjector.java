/*
 * Injects the IUserProfilePresenter dependency into a FollowListFragment by assigning its field
 * from a Provider. create and the constructor only capture the provider; each injectMembers call
 * asks it for a value and hands that to the static setter.
 */
package com.melsario.follow.components;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowListFragment_MembersInjector implements MembersInjector<FollowListFragment> {
  private final Provider<IUserProfilePresenter> iUserProfilePresenterProvider;

  public FollowListFragment_MembersInjector(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider) {
    this.iUserProfilePresenterProvider = iUserProfilePresenterProvider;
  }

  public static MembersInjector<FollowListFragment> create(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider) {
    return new FollowListFragment_MembersInjector(iUserProfilePresenterProvider);
  }

  @Override
  public void injectMembers(FollowListFragment instance) {
    injectIUserProfilePresenter(instance, iUserProfilePresenterProvider.get());
  }

  /**
   * Static so a caller can set the field with a presenter it already holds, bypassing the
   * provider; it needs package access to the field.
   */
  public static void injectIUserProfilePresenter(FollowListFragment instance,
      IUserProfilePresenter iUserProfilePresenter) {
    instance.iUserProfilePresenter = iUserProfilePresenter;
  }
}
