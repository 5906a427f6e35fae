/*
 * Hands Dagger a RadioGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from adapterProvider and calls getRadioGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetRadioGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.RadioGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetRadioGatewayFactory implements Factory<RadioGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetRadioGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public RadioGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getRadioGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetRadioGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetRadioGatewayFactory(module, adapterProvider);
  }

  public static RadioGateway proxyGetRadioGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getRadioGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
