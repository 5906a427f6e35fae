/*
 * Sets the purchaseGateway field on an existing PurchasePresenter from a Provider. injectMembers
 * takes one gateway per call. The static injectPurchaseGateway performs the write itself, and
 * PurchasePresenter_Factory also calls it right after construction.
 */
package com.melsario.repositories.coin.presenter;

import com.melsario.kingdom.gateway.PurchaseGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchasePresenter_MembersInjector implements MembersInjector<PurchasePresenter> {
  private final Provider<PurchaseGateway> purchaseGatewayProvider;

  public PurchasePresenter_MembersInjector(
      Provider<PurchaseGateway> purchaseGatewayProvider) {
    this.purchaseGatewayProvider = purchaseGatewayProvider;
  }

  public static MembersInjector<PurchasePresenter> create(
      Provider<PurchaseGateway> purchaseGatewayProvider) {
    return new PurchasePresenter_MembersInjector(purchaseGatewayProvider);
  }

  @Override
  public void injectMembers(PurchasePresenter instance) {
    injectPurchaseGateway(instance, purchaseGatewayProvider.get());
  }

  public static void injectPurchaseGateway(
      PurchasePresenter instance, PurchaseGateway purchaseGateway) {
    // A plain field write, possible because purchaseGateway is package-private in the same
    // package; injecting again replaces the previous gateway.
    instance.purchaseGateway = purchaseGateway;
  }
}
