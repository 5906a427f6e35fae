/*
 * Builds CreatorPlaylistPresenter instances for Dagger: get creates the presenter with its
 * no-argument constructor, then sets its gateway through the members injector, drawing the gateway
 * from the stored provider on each call.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.CreatorPlaylistGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link CreatorPlaylistPresenter}.
 */
public final class CreatorPlaylistPresenter_Factory implements Factory<CreatorPlaylistPresenter> {

  /**
   * Asked for a gateway once per get call; whether that is a new or shared instance depends on the
   * provider.
   */
  private final Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider;

  public CreatorPlaylistPresenter_Factory(
      Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider) {
    this.creatorPlaylistGatewayProvider = creatorPlaylistGatewayProvider;
  }

  @Override
  public CreatorPlaylistPresenter get() {
    // The instance has to exist before injection, since the gateway is written into its field
    // rather than passed to the constructor.
    CreatorPlaylistPresenter instance = new CreatorPlaylistPresenter();
    CreatorPlaylistPresenter_MembersInjector.injectCreatorPlaylistGateway(
        instance, creatorPlaylistGatewayProvider.get());
    return instance;
  }

  public static CreatorPlaylistPresenter_Factory create(
      Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider) {
    return new CreatorPlaylistPresenter_Factory(creatorPlaylistGatewayProvider);
  }

  /** Proxies {@link CreatorPlaylistPresenter#CreatorPlaylistPresenter()}. */
  public static CreatorPlaylistPresenter newCreatorPlaylistPresenter() {
    // Returns a presenter whose gateway is still null; the caller has to inject one before any
    // request method runs.
    return new CreatorPlaylistPresenter();
  }
}
