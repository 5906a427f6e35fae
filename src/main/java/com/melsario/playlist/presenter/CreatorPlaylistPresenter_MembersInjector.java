/*
 * Sets the package-private creatorPlaylistGateway field on an existing presenter, either through
 * injectMembers with a gateway from the stored provider or through the static
 * injectCreatorPlaylistGateway with a gateway passed in. The factory's get uses the static form.
 */
package com.melsario.playlist.presenter;

import com.melsario.kingdom.gateway.CreatorPlaylistGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link CreatorPlaylistPresenter}.
 */
public final class CreatorPlaylistPresenter_MembersInjector
    implements MembersInjector<CreatorPlaylistPresenter> {

  private final Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider;

  public CreatorPlaylistPresenter_MembersInjector(
      Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider) {
    this.creatorPlaylistGatewayProvider = creatorPlaylistGatewayProvider;
  }

  public static MembersInjector<CreatorPlaylistPresenter> create(
      Provider<CreatorPlaylistGateway> creatorPlaylistGatewayProvider) {
    return new CreatorPlaylistPresenter_MembersInjector(creatorPlaylistGatewayProvider);
  }

  @Override
  public void injectMembers(CreatorPlaylistPresenter instance) {
    // Pulls a value from the provider on every call, so injecting twice can assign a different
    // gateway.
    injectCreatorPlaylistGateway(instance, creatorPlaylistGatewayProvider.get());
  }

  public static void injectCreatorPlaylistGateway(
      CreatorPlaylistPresenter instance, CreatorPlaylistGateway creatorPlaylistGateway) {
    // A direct field write, possible because the field is package-private and this class is in the
    // same package.
    instance.creatorPlaylistGateway = creatorPlaylistGateway;
  }
}
