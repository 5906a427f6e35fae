/*
 * Hands Dagger a RankingGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from retrofitProvider and calls getRankingGateway again, so this class holds no
 * instance of its own; create() wraps construction, and proxyGetRankingGateway() runs the same
 * call when a Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.RankingGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetRankingGatewayFactory implements Factory<RankingGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetRankingGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RankingGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getRankingGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetRankingGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetRankingGatewayFactory(module, retrofitProvider);
  }

  public static RankingGateway proxyGetRankingGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getRankingGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
