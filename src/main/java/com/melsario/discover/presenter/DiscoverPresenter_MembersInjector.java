/*
 * Sets DiscoverPresenter's three injected fields from providers. It can do this on an existing
 * instance through injectMembers, or one field at a time through the static inject methods that
 * DiscoverPresenter_Factory calls. The static setters write the presenter's package-private fields
 * directly, which works only because this class is in the same package.
 */
package com.melsario.discover.presenter;

import android.content.Context;

import com.melsario.kingdom.gateway.HomeGateway;
import com.melsario.kingdom.gateway.RankingGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverPresenter_MembersInjector implements MembersInjector<DiscoverPresenter> {
  private final Provider<HomeGateway> gatewayProvider;

  private final Provider<RankingGateway> rankingGatewayProvider;

  private final Provider<Context> mContextProvider;

  public DiscoverPresenter_MembersInjector(
      Provider<HomeGateway> gatewayProvider,
      Provider<RankingGateway> rankingGatewayProvider,
      Provider<Context> mContextProvider) {
    this.gatewayProvider = gatewayProvider;
    this.rankingGatewayProvider = rankingGatewayProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<DiscoverPresenter> create(
      Provider<HomeGateway> gatewayProvider,
      Provider<RankingGateway> rankingGatewayProvider,
      Provider<Context> mContextProvider) {
    return new DiscoverPresenter_MembersInjector(gatewayProvider, rankingGatewayProvider, mContextProvider);
  }

  @Override
  public void injectMembers(DiscoverPresenter instance) {
    injectGateway(instance, gatewayProvider.get());
    injectRankingGateway(instance, rankingGatewayProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  /**
   * Static so the factory can reuse the assignment without building an injector; the value is
   * stored as given, even null.
   */
  public static void injectGateway(DiscoverPresenter instance, HomeGateway gateway) {
    instance.gateway = gateway;
  }

  public static void injectRankingGateway(DiscoverPresenter instance,
      RankingGateway rankingGateway) {
    instance.rankingGateway = rankingGateway;
  }

  public static void injectMContext(DiscoverPresenter instance, Context mContext) {
    instance.mContext = mContext;
  }
}
