/*
 * Binds IAuthPresenter through PresenterModule: the stored module and provider are only read,
 * never replaced. Every resolution goes through provideAuthPresenter with a null check, either
 * from get with a provider-supplied AuthPresenter or statically with one the caller passes.
 */
package com.melsario.di;

import com.melsario.auth.presenter.AuthPresenter;
import com.melsario.auth.presenter.IAuthPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies IAuthPresenter, built from an AuthPresenter through provideAuthPresenter.
 */
public final class PresenterModule_ProvideAuthPresenterFactory implements Factory<IAuthPresenter> {
  /**
   * Not checked for null here; a null module fails with a NullPointerException on the first get.
   */
  private final PresenterModule module;

  /**
   * Invoked lazily inside get rather than in the constructor.
   */
  private final Provider<AuthPresenter> authPresenterProvider;

  public PresenterModule_ProvideAuthPresenterFactory(
      PresenterModule module,
      Provider<AuthPresenter> authPresenterProvider) {
    this.module = module;
    this.authPresenterProvider = authPresenterProvider;
  }

  @Override
  public IAuthPresenter get() {
    // A fresh AuthPresenter is requested per get(); the module's result must be non-null or a
    // NullPointerException is thrown.
    return Preconditions.checkNotNull(
        module.provideAuthPresenter(authPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the public constructor; neither argument is checked or invoked.
   */
  public static PresenterModule_ProvideAuthPresenterFactory create(
      PresenterModule module,
      Provider<AuthPresenter> authPresenterProvider) {
    return new PresenterModule_ProvideAuthPresenterFactory(module, authPresenterProvider);
  }

  /**
   * Static path for callers that already hold an AuthPresenter; null results are rejected the same
   * way.
   */
  public static IAuthPresenter proxyProvideAuthPresenter(
      PresenterModule instance, AuthPresenter authPresenter) {
    return Preconditions.checkNotNull(
        instance.provideAuthPresenter(authPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
