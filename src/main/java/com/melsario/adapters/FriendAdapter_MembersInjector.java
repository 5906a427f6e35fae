/*
 * Dagger member injector for FriendAdapter. create wraps a provider of IUserProfilePresenter, and
 * each injectMembers call takes one presenter from that provider and writes it into the adapter's
 * presenter field through injectPresenter.
 */
package com.melsario.adapters;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendAdapter_MembersInjector implements MembersInjector<FriendAdapter> {
  private final Provider<IUserProfilePresenter> presenterProvider;

  public FriendAdapter_MembersInjector(Provider<IUserProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FriendAdapter> create(
      Provider<IUserProfilePresenter> presenterProvider) {
    return new FriendAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FriendAdapter instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller that already holds a presenter can set the field without a provider; any
   * earlier value is overwritten.
   */
  public static void injectPresenter(FriendAdapter instance,
      IUserProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
