/*
 * Resolves ILivePresenter by asking the provider for a LivePresenter, handing it to
 * PresenterModule.provideLivePresenter and refusing a null result.
 */
package com.melsario.di;

import com.melsario.discover.presenter.LivePresenter;
import com.melsario.discover.presenter.ILivePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies ILivePresenter by passing a LivePresenter from the provider
 * to PresenterModule.provideLivePresenter.
 */
public final class PresenterModule_ProvideLivePresenterFactory implements Factory<ILivePresenter> {
  private final PresenterModule module;

  /**
   * Called lazily from get, so the LivePresenter is not built when the factory is.
   */
  private final Provider<LivePresenter> livePresenterProvider;

  public PresenterModule_ProvideLivePresenterFactory(
      PresenterModule module, Provider<LivePresenter> livePresenterProvider) {
    this.module = module;
    this.livePresenterProvider = livePresenterProvider;
  }

  /**
   * Nothing is stored between calls; whether callers share a LivePresenter depends on what the
   * provider returns.
   */
  @Override
  public ILivePresenter get() {
    return Preconditions.checkNotNull(
        module.provideLivePresenter(livePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments.
   */
  public static PresenterModule_ProvideLivePresenterFactory create(
      PresenterModule module, Provider<LivePresenter> livePresenterProvider) {
    return new PresenterModule_ProvideLivePresenterFactory(module, livePresenterProvider);
  }

  /**
   * Same module call and NullPointerException on null, but with a LivePresenter passed in.
   */
  public static ILivePresenter proxyProvideLivePresenter(
      PresenterModule instance, LivePresenter livePresenter) {
    return Preconditions.checkNotNull(
        instance.provideLivePresenter(livePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
