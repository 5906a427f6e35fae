/*
 * Supplies the IRecommendPresenter binding. Every get() fetches a RecommendPresenter from the held
 * provider, passes it to PresenterModule.provideRecommendPresenter, and refuses a null return by
 * throwing NullPointerException with a fixed message. create constructs the factory from a module
 * and a provider. proxyProvideRecommendPresenter repeats the module call and null check for a
 * presenter the caller supplies.
 */
package com.melsario.di;

import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.auth.presenter.RecommendPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideRecommendPresenterFactory implements Factory<IRecommendPresenter> {
  private final PresenterModule module;

  private final Provider<RecommendPresenter> recommendPresenterProvider;

  public PresenterModule_ProvideRecommendPresenterFactory(
      PresenterModule module,
      Provider<RecommendPresenter> recommendPresenterProvider) {
    this.module = module;
    this.recommendPresenterProvider = recommendPresenterProvider;
  }

  @Override
  public IRecommendPresenter get() {
    // Nothing is cached in this factory; each call goes back to the provider and then the module.
    return Preconditions.checkNotNull(
        module.provideRecommendPresenter(recommendPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideRecommendPresenterFactory create(
      PresenterModule module,
      Provider<RecommendPresenter> recommendPresenterProvider) {
    return new PresenterModule_ProvideRecommendPresenterFactory(
        module, recommendPresenterProvider);
  }

  public static IRecommendPresenter proxyProvideRecommendPresenter(
      PresenterModule instance, RecommendPresenter recommendPresenter) {
    return Preconditions.checkNotNull(
        instance.provideRecommendPresenter(recommendPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
