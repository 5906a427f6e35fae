/*
 * Fills an AudienceAdapter's presenter field from a provider of IUserProfilePresenter. create
 * wraps the provider in an injector, and injectMembers takes a value from it and assigns it
 * through injectPresenter.
 */
package com.melsario.live.components;

import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudienceAdapter_MembersInjector implements MembersInjector<AudienceAdapter> {
  private final Provider<IUserProfilePresenter> presenterProvider;

  public AudienceAdapter_MembersInjector(Provider<IUserProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AudienceAdapter> create(
      Provider<IUserProfilePresenter> presenterProvider) {
    return new AudienceAdapter_MembersInjector(presenterProvider);
  }

  /**
   * Calls get on every injection, so each adapter receives whatever the provider returns at that
   * moment.
   */
  @Override
  public void injectMembers(AudienceAdapter instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AudienceAdapter instance, IUserProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
