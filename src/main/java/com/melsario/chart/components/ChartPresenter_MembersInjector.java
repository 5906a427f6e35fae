/*
 * Dagger members injector for ChartPresenter. Each injectMembers call pulls a ChartGateway from
 * the provider and writes it into the presenter's package-private gateway field.
 */
package com.melsario.chart.components;

import com.melsario.kingdom.gateway.ChartGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartPresenter_MembersInjector
    implements MembersInjector<ChartPresenter> {
  private final Provider<ChartGateway> gatewayProvider;

  public ChartPresenter_MembersInjector(Provider<ChartGateway> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  public static MembersInjector<ChartPresenter> create(Provider<ChartGateway> gatewayProvider) {
    return new ChartPresenter_MembersInjector(gatewayProvider);
  }

  @Override
  public void injectMembers(ChartPresenter instance) {
    // The provider is asked again on every injection, so whether presenters share one gateway
    // depends on that binding's scope.
    injectGateway(instance, gatewayProvider.get());
  }

  public static void injectGateway(ChartPresenter instance, ChartGateway gateway) {
    instance.gateway = gateway;
  }
}
