/*
 * Hands Dagger a HomeGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from adapterProvider and calls getHomeGateway again, so this class holds no instance of
 * its own; create() wraps construction, and proxyGetHomeGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.HomeGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetHomeGatewayFactory implements Factory<HomeGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetHomeGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public HomeGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getHomeGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetHomeGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetHomeGatewayFactory(module, adapterProvider);
  }

  public static HomeGateway proxyGetHomeGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getHomeGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
