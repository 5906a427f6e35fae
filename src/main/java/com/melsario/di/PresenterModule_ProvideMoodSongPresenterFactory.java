/*
 * Turns PresenterModule.provideMoodSongPresenter into an injectable IMoodSongPresenter: get pulls
 * a MoodSongPresenter from the provider, passes it to the module and returns the result only if it
 * is non-null.
 */
package com.melsario.di;

import com.melsario.mood.presenter.MoodSongPresenter;
import com.melsario.mood.presenter.IMoodSongPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies IMoodSongPresenter by passing a MoodSongPresenter from the provider
 * to PresenterModule.provideMoodSongPresenter.
 */
public final class PresenterModule_ProvideMoodSongPresenterFactory implements Factory<IMoodSongPresenter> {
  private final PresenterModule module;

  /**
   * Asked for a MoodSongPresenter on each get, never at construction.
   */
  private final Provider<MoodSongPresenter> moodSongPresenterProvider;

  public PresenterModule_ProvideMoodSongPresenterFactory(
      PresenterModule module, Provider<MoodSongPresenter> moodSongPresenterProvider) {
    this.module = module;
    this.moodSongPresenterProvider = moodSongPresenterProvider;
  }

  /**
   * The provider runs first, so a failure there stops get before the module is called.
   */
  @Override
  public IMoodSongPresenter get() {
    return Preconditions.checkNotNull(
        module.provideMoodSongPresenter(moodSongPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the arguments are stored as given.
   */
  public static PresenterModule_ProvideMoodSongPresenterFactory create(
      PresenterModule module, Provider<MoodSongPresenter> moodSongPresenterProvider) {
    return new PresenterModule_ProvideMoodSongPresenterFactory(module, moodSongPresenterProvider);
  }

  /**
   * Static path with the MoodSongPresenter supplied directly; a null module result still throws.
   */
  public static IMoodSongPresenter proxyProvideMoodSongPresenter(
      PresenterModule instance, MoodSongPresenter moodSongPresenter) {
    return Preconditions.checkNotNull(
        instance.provideMoodSongPresenter(moodSongPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
