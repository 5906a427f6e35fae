/*
 * Puts an IAuthPresenter into a SignUpActivity. injectMembers takes a value from presenterProvider
 * on every call and passes it to the static injectPresenter, which assigns the package-private
 * presenter field that onCreate uses right after its DI inject call.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<IAuthPresenter> presenterProvider;

  public SignUpActivity_MembersInjector(Provider<IAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<IAuthPresenter> presenterProvider) {
    return new SignUpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SignUpActivity instance, IAuthPresenter presenter) {
    instance.presenter = presenter;
  }
}
