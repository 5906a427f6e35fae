/*
 * Dagger members injector that fills FirstLoginActivity's presenter field from a provider.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstLoginActivity_MembersInjector implements MembersInjector<FirstLoginActivity> {
  private final Provider<IAuthPresenter> presenterProvider;

  public FirstLoginActivity_MembersInjector(Provider<IAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FirstLoginActivity> create(Provider<IAuthPresenter> presenterProvider) {
    return new FirstLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FirstLoginActivity instance) {
    // Each call asks the provider again, so whether two activities share one presenter depends on
    // how that binding is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FirstLoginActivity instance, IAuthPresenter presenter) {
    // Writes the package-private field directly, which is why this class sits in the same package
    // as the activity.
    instance.presenter = presenter;
  }
}
