/*
 * Sets the presenter on a ResetPasswordActivity following Dagger's MembersInjector contract.
 * injectMembers takes a value from the provider on each call and passes it to the static setter,
 * which writes the package-private mPresenter field directly; that field therefore cannot be
 * private.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<IAuthPresenter> mPresenterProvider;

  public ResetPasswordActivity_MembersInjector(Provider<IAuthPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(
      Provider<IAuthPresenter> mPresenterProvider) {
    return new ResetPasswordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ResetPasswordActivity instance, IAuthPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
