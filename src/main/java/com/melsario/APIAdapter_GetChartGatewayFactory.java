/*
 * Hands Dagger a ChartGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from adapterProvider and calls getChartGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetChartGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.ChartGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetChartGatewayFactory implements Factory<ChartGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetChartGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ChartGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getChartGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetChartGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetChartGatewayFactory(module, adapterProvider);
  }

  public static ChartGateway proxyGetChartGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getChartGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
