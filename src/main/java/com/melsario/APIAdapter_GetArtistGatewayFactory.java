/*
 * Bridges APIAdapter.getArtistGateway to Dagger's Factory interface: each get() takes a Retrofit
 * from retrofitProvider, asks the module for the gateway and rejects a null result. Nothing is
 * kept between calls, so every get() goes back to the module, which makes a fresh Retrofit.create
 * proxy.
 */
package com.melsario;

import com.melsario.kingdom.gateway.ArtistGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ArtistGateway from APIAdapter.getArtistGateway; the Retrofit instance is pulled from
 * its provider on every get(), not cached here.
 */
public final class APIAdapter_GetArtistGatewayFactory implements Factory<ArtistGateway> {
  private final APIAdapter module;

  /**
   * Consulted on every get(); sharing one Retrofit across calls depends on what this provider
   * returns.
   */
  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetArtistGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArtistGateway get() {
    // A null result from the module throws a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(module.getArtistGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static APIAdapter_GetArtistGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetArtistGatewayFactory(module, retrofitProvider);
  }

  /**
   * Static entry point that calls the module method directly with the same null check.
   */
  public static ArtistGateway proxyGetArtistGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getArtistGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
