/*
 * Fills the presenter field of LoginActivity. injectMembers takes one presenter from the stored
 * provider on each call and hands it to the static injectPresenter. DaggerKingdomComponent also
 * calls injectPresenter directly, with presenters it builds itself.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the presenter field on LoginActivity from a provider.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Stored once by the constructor and read on every injectMembers call.
   */
  private final Provider<IAuthPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<IAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<IAuthPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Calls get() anew each time, so injecting the same activity twice can set two different
    // presenters.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must not be private.
   */
  public static void injectPresenter(LoginActivity instance, IAuthPresenter presenter) {
    instance.presenter = presenter;
  }
}
