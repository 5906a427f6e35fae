/*
 * Hands Dagger a CreatorPlaylistGateway, which the APIAdapter module builds in
 * getUserPlaylistGateway from a Retrofit. Each get() pulls a Retrofit from retrofitProvider and
 * calls that method again, so this class holds no instance of its own; create() wraps
 * construction, and proxyGetUserPlaylistGateway() runs the same call when a Retrofit is already at
 * hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.CreatorPlaylistGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetUserPlaylistGatewayFactory implements Factory<CreatorPlaylistGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> retrofitProvider;

  public APIAdapter_GetUserPlaylistGatewayFactory(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreatorPlaylistGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getUserPlaylistGateway(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetUserPlaylistGatewayFactory create(APIAdapter module,
      Provider<Retrofit> retrofitProvider) {
    return new APIAdapter_GetUserPlaylistGatewayFactory(module, retrofitProvider);
  }

  public static CreatorPlaylistGateway proxyGetUserPlaylistGateway(APIAdapter instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.getUserPlaylistGateway(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
