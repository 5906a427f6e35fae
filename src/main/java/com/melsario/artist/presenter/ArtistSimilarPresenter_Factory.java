/*
 * Hands ArtistSimilarPresenter instances to the injection graph, wiring the gateway on each one
 * after construction.
 */
package com.melsario.artist.presenter;

import com.melsario.kingdom.gateway.ArtistGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stateless apart from the provider, so one factory can serve any number of get calls.
 */
public final class ArtistSimilarPresenter_Factory implements Factory<ArtistSimilarPresenter> {
  private final Provider<ArtistGateway> mGatewayProvider;

  public ArtistSimilarPresenter_Factory(Provider<ArtistGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public ArtistSimilarPresenter get() {
    ArtistSimilarPresenter instance = new ArtistSimilarPresenter();
    // Reuses the MembersInjector setter, so changes to field wiring apply here as well.
    ArtistSimilarPresenter_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static ArtistSimilarPresenter_Factory create(Provider<ArtistGateway> mGatewayProvider) {
    return new ArtistSimilarPresenter_Factory(mGatewayProvider);
  }

  /**
   * Returns a presenter whose mGateway is null until something injects it.
   */
  public static ArtistSimilarPresenter newArtistSimilarPresenter() {
    return new ArtistSimilarPresenter();
  }
}
