/*
 * Hands Dagger a BrowseGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from retrofitProvider and calls getBrowseGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetBrowseGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.BrowseGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetBrowseGatewayFactory implements Factory<BrowseGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetBrowseGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrowseGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getBrowseGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetBrowseGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetBrowseGatewayFactory(module, retrofitProvider);
  }

  public static BrowseGateway proxyGetBrowseGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getBrowseGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
