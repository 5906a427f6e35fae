/*
 * Hands Dagger a PurchaseGateway built by the APIAdapter module from a Retrofit. Each get() pulls
 * a Retrofit from retrofitProvider and calls getPurchaseGateway again, so this class holds no
 * instance of its own; create() wraps construction, and proxyGetPurchaseGateway() runs the same
 * call when a Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.PurchaseGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetPurchaseGatewayFactory implements Factory<PurchaseGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetPurchaseGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PurchaseGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getPurchaseGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetPurchaseGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetPurchaseGatewayFactory(module, retrofitProvider);
  }

  public static PurchaseGateway proxyGetPurchaseGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getPurchaseGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
