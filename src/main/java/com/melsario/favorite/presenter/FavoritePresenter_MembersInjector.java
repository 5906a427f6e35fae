/*
 * Assigns the four @Inject fields of an existing FavoritePresenter, either all at once through
 * injectMembers or one at a time through the static setters that the factory calls. Each setter
 * writes the field directly, which works because those fields are package-visible and both classes
 * share a package.
 */
package com.melsario.favorite.presenter;

import android.content.Context;

import com.melsario.kingdom.gateway.MusicGateway;
import com.melsario.kingdom.gateway.UserGateway;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritePresenter_MembersInjector implements MembersInjector<FavoritePresenter> {
  private final Provider<Bus> busProvider;

  private final Provider<MusicGateway> mTrackGatewayProvider;

  private final Provider<UserGateway> mUserGatewayProvider;

  private final Provider<Context> mContextProvider;

  public FavoritePresenter_MembersInjector(
      Provider<Bus> busProvider,
      Provider<MusicGateway> mTrackGatewayProvider,
      Provider<UserGateway> mUserGatewayProvider,
      Provider<Context> mContextProvider) {
    this.busProvider = busProvider;
    this.mTrackGatewayProvider = mTrackGatewayProvider;
    this.mUserGatewayProvider = mUserGatewayProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<FavoritePresenter> create(Provider<Bus> busProvider,
      Provider<MusicGateway> mTrackGatewayProvider, Provider<UserGateway> mUserGatewayProvider,
      Provider<Context> mContextProvider) {
    return new FavoritePresenter_MembersInjector(busProvider, mTrackGatewayProvider,
        mUserGatewayProvider, mContextProvider);
  }

  @Override
  public void injectMembers(FavoritePresenter instance) {
    // Fields are set one after another, each value coming from its own provider call; the setters
    // only assign fields, so the order has no effect on the result.
    injectBus(instance, busProvider.get());
    injectMTrackGateway(instance, mTrackGatewayProvider.get());
    injectMUserGateway(instance, mUserGatewayProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  public static void injectBus(FavoritePresenter instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectMTrackGateway(FavoritePresenter instance, MusicGateway mTrackGateway) {
    instance.mTrackGateway = mTrackGateway;
  }

  public static void injectMUserGateway(FavoritePresenter instance, UserGateway mUserGateway) {
    instance.mUserGateway = mUserGateway;
  }

  /**
   * attachView with a FavoriteListener later overwrites this same field with the context it is
   * given.
   */
  public static void injectMContext(FavoritePresenter instance, Context mContext) {
    instance.mContext = mContext;
  }
}
