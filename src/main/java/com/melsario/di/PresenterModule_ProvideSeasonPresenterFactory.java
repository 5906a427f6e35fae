package com.melsario.di;

import com.melsario.auth.presenter.AuthPresenter;
import com.melsario.auth.presenter.IAuthPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Despite the "Season" name, this factory supplies IAuthPresenter, built from an AuthPresenter
 * through provideSeasonPresenter.
 */
public final class PresenterModule_ProvideSeasonPresenterFactory implements Factory<IAuthPresenter> {
  private final PresenterModule module;

  private final Provider<AuthPresenter> authPresenterProvider;

  public PresenterModule_ProvideSeasonPresenterFactory(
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
        module.provideSeasonPresenter(authPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideSeasonPresenterFactory create(
      PresenterModule module,
      Provider<AuthPresenter> authPresenterProvider) {
    return new PresenterModule_ProvideSeasonPresenterFactory(module, authPresenterProvider);
  }

  /**
   * Static path for callers that already hold an AuthPresenter; null results are rejected the same
   * way.
   */
  public static IAuthPresenter proxyProvideSeasonPresenter(
      PresenterModule instance, AuthPresenter authPresenter) {
    return Preconditions.checkNotNull(
        instance.provideSeasonPresenter(authPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
