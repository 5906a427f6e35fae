/*
 * Hands Dagger a RecommendGateway built by the APIAdapter module from a Retrofit. Each get() pulls
 * a Retrofit from retrofitProvider and calls getRecommendGateway again, so this class holds no
 * instance of its own; create() wraps construction, and proxyGetRecommendGateway() runs the same
 * call when a Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.RecommendGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetRecommendGatewayFactory implements Factory<RecommendGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetRecommendGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecommendGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getRecommendGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetRecommendGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetRecommendGatewayFactory(module, retrofitProvider);
  }

  public static RecommendGateway proxyGetRecommendGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getRecommendGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
