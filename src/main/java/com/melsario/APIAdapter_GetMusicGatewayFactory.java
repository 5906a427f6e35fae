/*
 * Hands Dagger a MusicGateway built by the APIAdapter module from a Retrofit. Each get() pulls a
 * Retrofit from adapterProvider and calls getMusicGateway again, so this class holds no instance
 * of its own; create() wraps construction, and proxyGetMusicGateway() runs the same call when a
 * Retrofit is already at hand.
 */
package com.melsario;

import com.melsario.kingdom.gateway.MusicGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class APIAdapter_GetMusicGatewayFactory implements Factory<MusicGateway> {
  private final APIAdapter module;

  private final Provider<Retrofit> adapterProvider;

  public APIAdapter_GetMusicGatewayFactory(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    this.module = module;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MusicGateway get() {
    // A null from the module throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.getMusicGateway(adapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static APIAdapter_GetMusicGatewayFactory create(APIAdapter module,
      Provider<Retrofit> adapterProvider) {
    return new APIAdapter_GetMusicGatewayFactory(module, adapterProvider);
  }

  public static MusicGateway proxyGetMusicGateway(APIAdapter instance, Retrofit adapter) {
    return Preconditions.checkNotNull(instance.getMusicGateway(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
