/*
 * Dagger members injector that sets RecommendPresenter's gateway field, taking the value from
 * gatewayProvider in injectMembers or directly as an argument in the static injectGateway, which
 * the factory uses.
 */
package com.melsario.auth.presenter;

import com.melsario.kingdom.gateway.RecommendGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendPresenter_MembersInjector implements MembersInjector<RecommendPresenter> {
  private final Provider<RecommendGateway> gatewayProvider;

  public RecommendPresenter_MembersInjector(Provider<RecommendGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static MembersInjector<RecommendPresenter> create(
      Provider<RecommendGateway> gatewayProvider) {
    return new RecommendPresenter_MembersInjector(gatewayProvider);
  }

  @Override
  public void injectMembers(RecommendPresenter instance) {
    injectGateway(instance, gatewayProvider.get());
  }

  /**
   * A direct field write, possible because gateway is package-private and this class is in the
   * same package.
   */
  public static void injectGateway(
      RecommendPresenter instance, RecommendGateway gateway) {
    instance.gateway = gateway;
  }
}
