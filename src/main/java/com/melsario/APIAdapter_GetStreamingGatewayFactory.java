/*
 * Hands Dagger a StreamingGateway built by the APIAdapter module from a Retrofit. Each get() pulls
 * a Retrofit from retrofitProvider and calls getStreamingGateway again, so this class holds no
 * instance of its own; create() wraps construction, and proxyGetStreamingGateway() runs the same
 * call when a Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.StreamingGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetStreamingGatewayFactory implements Factory<StreamingGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetStreamingGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamingGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getStreamingGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetStreamingGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetStreamingGatewayFactory(module, retrofitProvider);
  }

  public static StreamingGateway proxyGetStreamingGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getStreamingGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
