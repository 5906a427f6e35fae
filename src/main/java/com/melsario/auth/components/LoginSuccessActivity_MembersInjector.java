/*
 * Fills the mPresenter field of LoginSuccessActivity. injectMembers pulls a presenter from the
 * provider held since construction and passes it to the static injectMPresenter.
 * DaggerKingdomComponent calls injectMPresenter itself with the presenter it builds.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the mPresenter field on LoginSuccessActivity from a provider.
 */
public final class LoginSuccessActivity_MembersInjector implements MembersInjector<LoginSuccessActivity> {
  /**
   * Stored once by the constructor and read again on every injectMembers call.
   */
  private final Provider<IAuthPresenter> mPresenterProvider;

  public LoginSuccessActivity_MembersInjector(Provider<IAuthPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginSuccessActivity> create(Provider<IAuthPresenter> mPresenterProvider) {
    return new LoginSuccessActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginSuccessActivity instance) {
    // One get() per injection, so each activity instance receives whatever the provider returns at
    // that moment.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(LoginSuccessActivity instance, IAuthPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
