/*
 * Hands Dagger a LiveGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from retrofitProvider and calls getLiveGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetLiveGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.LiveGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetLiveGatewayFactory implements Factory<LiveGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetLiveGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getLiveGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetLiveGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetLiveGatewayFactory(module, retrofitProvider);
  }

  public static LiveGateway proxyGetLiveGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getLiveGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
