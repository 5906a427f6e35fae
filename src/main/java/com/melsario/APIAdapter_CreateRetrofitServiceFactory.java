/*
 * Adapts APIAdapter.createRetrofitService to Dagger's Factory interface, with a null check that
 * turns a null module result into a NullPointerException.
 */
package com.melsario;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit instance from APIAdapter.createRetrofitService; this factory itself does
 * not cache the result.
 */
public final class APIAdapter_CreateRetrofitServiceFactory implements Factory<Retrofit> {
  /**
   * The module whose provider method every get() calls.
   */
  private final APIAdapter module;

  public APIAdapter_CreateRetrofitServiceFactory(APIAdapter module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(module.createRetrofitService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_CreateRetrofitServiceFactory create(APIAdapter module) {
    return new APIAdapter_CreateRetrofitServiceFactory(module);
  }

  /**
   * The same call and check without a factory instance, for code that holds the module directly.
   */
  public static Retrofit proxyCreateRetrofitService(APIAdapter instance) {
    return Preconditions.checkNotNull(instance.createRetrofitService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
