/*
 * Hands Dagger a SearchGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from adapterProvider and calls getSearchGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetSearchGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.SearchGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetSearchGatewayFactory implements Factory<SearchGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetSearchGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SearchGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getSearchGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetSearchGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetSearchGatewayFactory(module, adapterProvider);
  }

  public static SearchGateway proxyGetSearchGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getSearchGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
