/*
 * Dagger factory for RecommendPresenter. get() builds the presenter with its no-argument
 * constructor, then sets its gateway from gatewayProvider through
 * RecommendPresenter_MembersInjector.injectGateway, so the field is filled before the instance is
 * returned.
 */
package com.melsario.auth.presenter;

import com.melsario.kingdom.gateway.RecommendGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendPresenter_Factory implements Factory<RecommendPresenter> {
  private final Provider<RecommendGateway> gatewayProvider;

  public RecommendPresenter_Factory(Provider<RecommendGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public RecommendPresenter get() {
    RecommendPresenter instance = new RecommendPresenter();
    RecommendPresenter_MembersInjector.injectGateway(instance, gatewayProvider.get());
    return instance;
  }

  /**
   * Wraps the provider only; no presenter is built until get() is called.
   */
  public static RecommendPresenter_Factory create(Provider<RecommendGateway> gatewayProvider) {
    return new RecommendPresenter_Factory(gatewayProvider);
  }

  /** Proxies {@link RecommendPresenter#RecommendPresenter()}. */
  public static RecommendPresenter newRecommendPresenter() {
    return new RecommendPresenter();
  }
}
