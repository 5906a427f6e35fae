/*
 * Dagger members injector that sets ForgotPassActivity's mPresenter field from a provider, with
 * the injectMPresenter name following the field name.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPassActivity_MembersInjector implements MembersInjector<ForgotPassActivity> {
  private final Provider<IAuthPresenter> mPresenterProvider;

  public ForgotPassActivity_MembersInjector(Provider<IAuthPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgotPassActivity> create(Provider<IAuthPresenter> mPresenterProvider) {
    return new ForgotPassActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgotPassActivity instance) {
    // A fresh get() on each injection; whether the presenter is shared depends on how its binding
    // is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ForgotPassActivity instance, IAuthPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
