/*
 * Builds PurchasePresenter instances for injection. get creates one through the empty constructor
 * and then sets its purchaseGateway through PurchasePresenter_MembersInjector, taking a gateway
 * from the provider on each call, so every get returns a new presenter.
 */
package com.melsario.repositories.coin.presenter;

import com.melsario.kingdom.gateway.PurchaseGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchasePresenter_Factory implements Factory<PurchasePresenter> {
  private final Provider<PurchaseGateway> purchaseGatewayProvider;

  public PurchasePresenter_Factory(Provider<PurchaseGateway> purchaseGatewayProvider) {
    this.purchaseGatewayProvider = purchaseGatewayProvider;
  }

  @Override
  public PurchasePresenter get() {
    PurchasePresenter instance = newPurchasePresenter();
    // The gateway is a field, not a constructor parameter, so it can only be set after
    // construction.
    PurchasePresenter_MembersInjector.injectPurchaseGateway(instance, purchaseGatewayProvider.get());
    return instance;
  }

  public static PurchasePresenter_Factory create(
      Provider<PurchaseGateway> purchaseGatewayProvider) {
    return new PurchasePresenter_Factory(purchaseGatewayProvider);
  }

  public static PurchasePresenter newPurchasePresenter() {
    return new PurchasePresenter();
  }
}
