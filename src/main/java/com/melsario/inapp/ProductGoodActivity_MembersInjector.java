/*
 * Sets ProductGoodActivity's purchasePresenter field for Dagger, taking a new value from the
 * provider each time injectMembers runs.
 */
package com.melsario.inapp;

import com.melsario.repositories.coin.presenter.PurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductGoodActivity_MembersInjector implements MembersInjector<ProductGoodActivity> {
  private final Provider<PurchasePresenter> purchasePresenterProvider;

  public ProductGoodActivity_MembersInjector(Provider<PurchasePresenter> purchasePresenterProvider) {
    this.purchasePresenterProvider = purchasePresenterProvider;
  }

  public static MembersInjector<ProductGoodActivity> create(
      Provider<PurchasePresenter> purchasePresenterProvider) {
    return new ProductGoodActivity_MembersInjector(purchasePresenterProvider);
  }

  @Override
  public void injectMembers(ProductGoodActivity instance) {
    injectPurchasePresenter(instance, purchasePresenterProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class must stay in the activity's package.
   * It can also be called with a presenter obtained elsewhere.
   */
  public static void injectPurchasePresenter(ProductGoodActivity instance,
      PurchasePresenter purchasePresenter) {
    instance.purchasePresenter = purchasePresenter;
  }
}
