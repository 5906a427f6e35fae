/*
 * Fills the profile and auth presenter fields of DiscoverPeopleActivity from Dagger providers. The
 * constructor, or create, stores the providers; injectMembers asks each one for an instance when
 * it runs and writes it into the field through the static inject methods, profile presenter first.
 */
package com.melsario.activities;

import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverPeopleActivity_MembersInjector implements MembersInjector<DiscoverPeopleActivity> {
  private final Provider<IUserProfilePresenter> iUserProfilePresenterProvider;

  private final Provider<IAuthPresenter> iPresenterProvider;

  public DiscoverPeopleActivity_MembersInjector(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<IAuthPresenter> iPresenterProvider) {
    this.iUserProfilePresenterProvider = iUserProfilePresenterProvider;
    this.iPresenterProvider = iPresenterProvider;
  }

  public static MembersInjector<DiscoverPeopleActivity> create(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<IAuthPresenter> iPresenterProvider) {
    return new DiscoverPeopleActivity_MembersInjector(iUserProfilePresenterProvider, iPresenterProvider);
  }

  @Override
  public void injectMembers(DiscoverPeopleActivity instance) {
    // A fresh get() on every injection, so instance sharing depends on each provider's scope.
    injectIUserProfilePresenter(instance, iUserProfilePresenterProvider.get());
    injectIPresenter(instance, iPresenterProvider.get());
  }

  public static void injectIUserProfilePresenter(DiscoverPeopleActivity instance,
      IUserProfilePresenter iUserProfilePresenter) {
    instance.iUserProfilePresenter = iUserProfilePresenter;
  }

  /**
   * Writes the field directly, so it must stay non-private in this package.
   */
  public static void injectIPresenter(DiscoverPeopleActivity instance,
      IAuthPresenter iPresenter) {
    instance.iPresenter = iPresenter;
  }
}
