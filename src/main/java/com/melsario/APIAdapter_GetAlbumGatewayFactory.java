/*
 * Wraps APIAdapter.getAlbumGateway as a Dagger Factory: get() first pulls a Retrofit from the
 * injected provider, then passes it to the module and null-checks the result. The class keeps no
 * instance between calls, so each get() asks the module for a new gateway.
 */
package com.melsario;

import com.melsario.kingdom.gateway.AlbumGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AlbumGateway from APIAdapter.getAlbumGateway; the Retrofit instance is pulled from
 * its provider on every get(), not cached here.
 */
public final class APIAdapter_GetAlbumGatewayFactory implements Factory<AlbumGateway> {
  private final APIAdapter module;

  /**
   * Asked once per get(); whether it returns the same Retrofit each time is up to that provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetAlbumGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlbumGateway get() {
    // A null result from the module throws a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNull(module.getAlbumGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static APIAdapter_GetAlbumGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetAlbumGatewayFactory(module, retrofitProvider);
  }

  /**
   * Static entry point that calls the module method directly with the same null check.
   */
  public static AlbumGateway proxyGetAlbumGateway(APIAdapter instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getAlbumGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
