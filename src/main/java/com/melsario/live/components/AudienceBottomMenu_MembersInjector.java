/*
 * Fills an AudienceBottomMenu's iUserProfilePresenter field from a provider of
 * IUserProfilePresenter. create builds the injector around the provider, and injectMembers takes
 * one value from it and hands it to the static injectIUserProfilePresenter.
 */
package com.melsario.live.components;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudienceBottomMenu_MembersInjector implements MembersInjector<AudienceBottomMenu> {
  private final Provider<IUserProfilePresenter> iUserProfilePresenterProvider;

  public AudienceBottomMenu_MembersInjector(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider) {
    this.iUserProfilePresenterProvider = iUserProfilePresenterProvider;
  }

  public static MembersInjector<AudienceBottomMenu> create(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider) {
    return new AudienceBottomMenu_MembersInjector(iUserProfilePresenterProvider);
  }

  /**
   * Asks the provider on every call, so each menu receives the provider's current value.
   */
  @Override
  public void injectMembers(AudienceBottomMenu instance) {
    injectIUserProfilePresenter(instance, iUserProfilePresenterProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private in AudienceBottomMenu for this to
   * compile.
   */
  public static void injectIUserProfilePresenter(AudienceBottomMenu instance,
      IUserProfilePresenter iUserProfilePresenter) {
    instance.iUserProfilePresenter = iUserProfilePresenter;
  }
}
