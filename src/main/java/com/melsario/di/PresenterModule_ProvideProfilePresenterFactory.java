/*
 * Supplies the IUserProfilePresenter binding. Each get() pulls a UserProfilePresenter from the
 * held provider, hands it to PresenterModule.provideProfilePresenter, and fails with a
 * NullPointerException if the module returns null. create wires a module and a provider into a new
 * factory. proxyProvideProfilePresenter applies the same module call and null check to an already
 * built presenter, with no provider involved.
 */
package com.melsario.di;

import com.melsario.profile.presenter.IUserProfilePresenter;
import com.melsario.profile.presenter.UserProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideProfilePresenterFactory implements Factory<IUserProfilePresenter> {
  private final PresenterModule module;

  private final Provider<UserProfilePresenter> userProfilePresenterProvider;

  public PresenterModule_ProvideProfilePresenterFactory(
      PresenterModule module,
      Provider<UserProfilePresenter> userProfilePresenterProvider) {
    this.module = module;
    this.userProfilePresenterProvider = userProfilePresenterProvider;
  }

  @Override
  public IUserProfilePresenter get() {
    // The returned object is whatever the module method gives back, typed as the interface, and
    // the provider is asked again on every call.
    return Preconditions.checkNotNull(
        module.provideProfilePresenter(userProfilePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideProfilePresenterFactory create(
      PresenterModule module,
      Provider<UserProfilePresenter> userProfilePresenterProvider) {
    return new PresenterModule_ProvideProfilePresenterFactory(
        module, userProfilePresenterProvider);
  }

  public static IUserProfilePresenter proxyProvideProfilePresenter(
      PresenterModule instance, UserProfilePresenter userProfilePresenter) {
    return Preconditions.checkNotNull(
        instance.provideProfilePresenter(userProfilePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
