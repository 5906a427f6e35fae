/*
 * Feeds PresenterModule.provideDiscoverPresenter from a Provider: get obtains a DiscoverPresenter
 * and has the module return it as IDiscoverPresenter. A null result becomes a NullPointerException
 * carrying the message below.
 */
package com.melsario.di;

import com.melsario.discover.presenter.DiscoverPresenter;
import com.melsario.discover.presenter.IDiscoverPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IDiscoverPresenter by passing a DiscoverPresenter from the provider
 * to PresenterModule.provideDiscoverPresenter.
 */
public final class PresenterModule_ProvideDiscoverPresenterFactory implements Factory<IDiscoverPresenter> {
  private final PresenterModule module;

  /**
   * The only dependency; it is not called until get, so creating this factory creates no
   * DiscoverPresenter.
   */
  private final Provider<DiscoverPresenter> discoverPresenterProvider;

  public PresenterModule_ProvideDiscoverPresenterFactory(
      PresenterModule module, Provider<DiscoverPresenter> discoverPresenterProvider) {
    this.module = module;
    this.discoverPresenterProvider = discoverPresenterProvider;
  }

  @Override
  public IDiscoverPresenter get() {
    return Preconditions.checkNotNull(
        module.provideDiscoverPresenter(discoverPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; both references are stored unchecked.
   */
  public static PresenterModule_ProvideDiscoverPresenterFactory create(
      PresenterModule module, Provider<DiscoverPresenter> discoverPresenterProvider) {
    return new PresenterModule_ProvideDiscoverPresenterFactory(module, discoverPresenterProvider);
  }

  /**
   * Lets a caller that built the DiscoverPresenter itself run the same module method and null
   * check.
   */
  public static IDiscoverPresenter proxyProvideDiscoverPresenter(
      PresenterModule instance, DiscoverPresenter discoverPresenter) {
    return Preconditions.checkNotNull(
        instance.provideDiscoverPresenter(discoverPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
