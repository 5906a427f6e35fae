/*
 * Hands Dagger a PlaylistGateway built by the APIAdapter module from a Retrofit. Each get() pulls
 * a Retrofit from adapterProvider and calls getPlaylistGateway again, so this class holds no
 * instance of its own; create() wraps construction, and proxyGetPlaylistGateway() runs the same
 * call when a Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.PlaylistGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetPlaylistGatewayFactory implements Factory<PlaylistGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetPlaylistGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PlaylistGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected into the requesting class.
    return Preconditions.checkNotNull(module.getPlaylistGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetPlaylistGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetPlaylistGatewayFactory(module, adapterProvider);
  }

  public static PlaylistGateway proxyGetPlaylistGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getPlaylistGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
