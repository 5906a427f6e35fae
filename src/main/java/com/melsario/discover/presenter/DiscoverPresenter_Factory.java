/*
 * Builds DiscoverPresenter instances for Dagger. get creates one through the no-argument
 * constructor, then fills its home gateway, ranking gateway and context from the three providers
 * using the members injector's static setters. Every get call asks each provider again, so whether
 * instances are shared depends on how those providers are scoped.
 */
package com.melsario.discover.presenter;

import android.content.Context;

import com.melsario.kingdom.gateway.HomeGateway;
import com.melsario.kingdom.gateway.RankingGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoverPresenter_Factory implements Factory<DiscoverPresenter> {
  private final Provider<HomeGateway> gatewayProvider;

  private final Provider<RankingGateway> rankingGatewayProvider;

  private final Provider<Context> mContextProvider;

  public DiscoverPresenter_Factory(
      Provider<HomeGateway> gatewayProvider,
      Provider<RankingGateway> rankingGatewayProvider,
      Provider<Context> mContextProvider) {
    this.gatewayProvider = gatewayProvider;
    this.rankingGatewayProvider = rankingGatewayProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public DiscoverPresenter get() {
    // The object is created first and its fields are set afterward because DiscoverPresenter
    // receives these dependencies through field injection, not through its constructor.
    DiscoverPresenter instance = newDiscoverPresenter();
    DiscoverPresenter_MembersInjector.injectGateway(instance, gatewayProvider.get());
    DiscoverPresenter_MembersInjector.injectRankingGateway(instance, rankingGatewayProvider.get());
    DiscoverPresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  /**
   * Static entry point; it does the same as calling the constructor with the same providers.
   */
  public static DiscoverPresenter_Factory create(
      Provider<HomeGateway> gatewayProvider,
      Provider<RankingGateway> rankingGatewayProvider,
      Provider<Context> mContextProvider) {
    return new DiscoverPresenter_Factory(gatewayProvider, rankingGatewayProvider, mContextProvider);
  }

  /**
   * Constructs without injecting, so the result has null gateways and a null context until its
   * fields are set.
   */
  public static DiscoverPresenter newDiscoverPresenter() {
    return new DiscoverPresenter();
  }
}
