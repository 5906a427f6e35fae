/*
 * Hands Dagger a UserGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from retrofitProvider and calls getUserGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetUserGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.UserGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetUserGatewayFactory implements Factory<UserGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetUserGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getUserGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetUserGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetUserGatewayFactory(module, retrofitProvider);
  }

  public static UserGateway proxyGetUserGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getUserGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
