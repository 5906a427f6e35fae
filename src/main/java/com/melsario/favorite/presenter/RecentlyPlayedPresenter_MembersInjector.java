package com.melsario.favorite.presenter;

import com.melsario.kingdom.gateway.UserGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the gateway field on an existing presenter, taking a fresh value from the provider on each
 * injection.
 */
public final class RecentlyPlayedPresenter_MembersInjector implements MembersInjector<RecentlyPlayedPresenter> {
  private final Provider<UserGateway> mGateawayProvider;

  public RecentlyPlayedPresenter_MembersInjector(Provider<UserGateway> mGateawayProvider) {
    this.mGateawayProvider = mGateawayProvider;
  }

  public static MembersInjector<RecentlyPlayedPresenter> create(
      Provider<UserGateway> mGateawayProvider) {
    return new RecentlyPlayedPresenter_MembersInjector(mGateawayProvider);
  }

  @Override
  public void injectMembers(RecentlyPlayedPresenter instance) {
    injectMGateaway(instance, mGateawayProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field must stay non-private and keep its
   * name.
   */
  public static void injectMGateaway(RecentlyPlayedPresenter instance, UserGateway mGateaway) {
    instance.mGateaway = mGateaway;
  }
}
