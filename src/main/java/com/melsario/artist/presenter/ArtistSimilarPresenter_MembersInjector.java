/*
 * Lets the injector set mGateway on a presenter that was not built by
 * ArtistSimilarPresenter_Factory.
 */
package com.melsario.artist.presenter;

import com.melsario.kingdom.gateway.ArtistGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the gateway field on a presenter that already exists.
 */
public final class ArtistSimilarPresenter_MembersInjector implements MembersInjector<ArtistSimilarPresenter> {
  private final Provider<ArtistGateway> mGatewayProvider;

  public ArtistSimilarPresenter_MembersInjector(Provider<ArtistGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<ArtistSimilarPresenter> create(Provider<ArtistGateway> mGatewayProvider) {
    return new ArtistSimilarPresenter_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(ArtistSimilarPresenter instance) {
    // Pulls a value from the provider on every call, so repeated injection may install a different
    // gateway.
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(ArtistSimilarPresenter instance, ArtistGateway mGateway) {
    // A direct write into a package-private field, which keeps this class tied to the presenter's
    // package.
    instance.mGateway = mGateway;
  }
}
