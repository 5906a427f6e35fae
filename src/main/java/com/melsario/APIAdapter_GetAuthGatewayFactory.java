/*
 * Lets Dagger obtain AuthGateway through the Factory interface: get() resolves Retrofit through
 * its provider, hands it to APIAdapter.getAuthGateway and null-checks the gateway before returning
 * it. The factory holds only the module and the provider, so repeated get() calls each build a new
 * gateway through the module.
 */
package com.melsario;

import com.melsario.kingdom.gateway.AuthGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AuthGateway from APIAdapter.getAuthGateway; the Retrofit instance is pulled from
 * its provider on every get(), not cached here.
 */
public final class APIAdapter_GetAuthGatewayFactory implements Factory<AuthGateway> {
  private final APIAdapter module;

  /**
   * Read inside get(), not in the constructor, so building the factory does not yet create
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetAuthGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthGateway get() {
    // A null result from the module throws a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(module.getAuthGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, taking the same module and provider.
   */
  public static APIAdapter_GetAuthGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetAuthGatewayFactory(module, retrofitProvider);
  }

  /**
   * Static entry point that calls the module method directly with the same null check.
   */
  public static AuthGateway proxyGetAuthGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getAuthGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
