/*
 * Builds a FavoritePresenter and then fills its four injected fields from the providers it holds.
 * The no-argument constructor runs first and opens the Realm before any field is set, so the
 * constructor cannot use bus, the gateways or mContext. Each provider is queried again on every
 * get call.
 */
package com.melsario.favorite.presenter;

import android.content.Context;

import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.UserGateway;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritePresenter_Factory implements Factory<FavoritePresenter> {
  private final Provider<Bus> busProvider;

  private final Provider<MusicGateway> mTrackGatewayProvider;

  private final Provider<UserGateway> mUserGatewayProvider;

  private final Provider<Context> mContextProvider;

  public FavoritePresenter_Factory(
      Provider<Bus> busProvider,
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<UserGateway> mUserGatewayProvider,
      Provider<Context> mContextProvider) {
    this.busProvider = busProvider;
    this.mTrackGatewayProvider = mTrackGatewayProvider;
    this.mUserGatewayProvider = mUserGatewayProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FavoritePresenter get() {
    // Each get call builds a new presenter; whether the same Bus or gateway instance comes back
    // depends on the provider.
    FavoritePresenter instance = newFavoritePresenter();
    FavoritePresenter_MembersInjector.injectBus(instance, busProvider.get());
    FavoritePresenter_MembersInjector.injectMTrackGateway(instance, mTrackGatewayProvider.get());
    FavoritePresenter_MembersInjector.injectMUserGateway(instance, mUserGatewayProvider.get());
    FavoritePresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  /**
   * Static helper that does the same as calling the constructor directly.
   */
  public static FavoritePresenter_Factory create(
      Provider<Bus> busProvider,
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<UserGateway> mUserGatewayProvider,
      Provider<Context> mContextProvider) {
    return new FavoritePresenter_Factory(busProvider, mTrackGatewayProvider, mUserGatewayProvider,
        mContextProvider);
  }

  /**
   * Bypasses injection, so a presenter made here has null bus, gateways and context until the
   * MembersInjector setters run.
   */
  public static FavoritePresenter newFavoritePresenter() {
    return new FavoritePresenter();
  }
}
