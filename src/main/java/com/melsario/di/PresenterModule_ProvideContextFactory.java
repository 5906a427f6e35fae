/*
 * Supplies Context by calling PresenterModule.provideContext on each get, with no other
 * dependency, and throws a NullPointerException if the module returns null.
 */
package com.melsario.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that supplies the Context held by PresenterModule (the application).
 */
public final class PresenterModule_ProvideContextFactory implements Factory<Context> {
  private final PresenterModule module;

  public PresenterModule_ProvideContextFactory(PresenterModule module) {
    this.module = module;
  }

  /**
   * The module is asked anew on each call; nothing is cached in this factory.
   */
  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideContextFactory create(PresenterModule module) {
    return new PresenterModule_ProvideContextFactory(module);
  }

  /**
   * Static variant that takes the module directly, with the same null rule.
   */
  public static Context proxyProvideContext(PresenterModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
