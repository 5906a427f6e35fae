/*
 * Hands Dagger the Bus returned by the APIAdapter module; get() asks the module again on each call
 * and throws NullPointerException on null, while create() and proxyGetBus() are static entry
 * points to the same lookup.
 */
package com.melsario;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class APIAdapter_GetBusFactory implements Factory<Bus> {
  private final APIAdapter module;

  public APIAdapter_GetBusFactory(APIAdapter module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(module.getBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetBusFactory create(APIAdapter module) {
    return new APIAdapter_GetBusFactory(module);
  }

  public static Bus proxyGetBus(APIAdapter instance) {
    return Preconditions.checkNotNull(instance.getBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
