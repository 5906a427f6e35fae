/*
 * Assigns the auth presenter to a ConfirmEmailActivity. ConfirmEmailActivity calls this injection
 * from onCreate before any click can reach the presenter.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the mPresenter field on ConfirmEmailActivity from a provider.
 */
public final class ConfirmEmailActivity_MembersInjector implements MembersInjector<ConfirmEmailActivity> {
  /**
   * Asked once per injectMembers call.
   */
  private final Provider<IAuthPresenter> mPresenterProvider;

  public ConfirmEmailActivity_MembersInjector(Provider<IAuthPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfirmEmailActivity> create(Provider<IAuthPresenter> mPresenterProvider) {
    return new ConfirmEmailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfirmEmailActivity instance) {
    // One provider call per injection. Injecting again replaces the presenter the activity holds.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter must not be private.
   */
  public static void injectMPresenter(ConfirmEmailActivity instance, IAuthPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
