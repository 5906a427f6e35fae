/*
 * Supplies IMoodPresenter through PresenterModule.provideMoodPresenter, feeding it a MoodPresenter
 * obtained from the provider at the moment get is called.
 */
package com.melsario.di;

import com.melsario.mood.presenter.MoodPresenter;
import com.melsario.mood.presenter.IMoodPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IMoodPresenter by passing a MoodPresenter from the provider
 * to PresenterModule.provideMoodPresenter.
 */
public final class PresenterModule_ProvideMoodPresenterFactory implements Factory<IMoodPresenter> {
  /**
   * Kept for the factory's lifetime and used by every get.
   */
  private final PresenterModule module;

  private final Provider<MoodPresenter> moodPresenterProvider;

  public PresenterModule_ProvideMoodPresenterFactory(
      PresenterModule module, Provider<MoodPresenter> moodPresenterProvider) {
    this.module = module;
    this.moodPresenterProvider = moodPresenterProvider;
  }

  /**
   * A null from the module throws a NullPointerException with the message below instead of being
   * returned.
   */
  @Override
  public IMoodPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMoodPresenter(moodPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory without touching either argument.
   */
  public static PresenterModule_ProvideMoodPresenterFactory create(
      PresenterModule module, Provider<MoodPresenter> moodPresenterProvider) {
    return new PresenterModule_ProvideMoodPresenterFactory(module, moodPresenterProvider);
  }

  /**
   * For a MoodPresenter the caller already holds; uses the same module method and null rule.
   */
  public static IMoodPresenter proxyProvideMoodPresenter(
      PresenterModule instance, MoodPresenter moodPresenter) {
    return Preconditions.checkNotNull(
        instance.provideMoodPresenter(moodPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
