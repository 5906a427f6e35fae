/*
 * Supplies the IPurchasePresenter binding. get() obtains a PurchasePresenter from the held
 * provider, routes it through PresenterModule.providePurchasePresenter, and turns a null result
 * into a NullPointerException with a fixed message. create pairs a module with a provider.
 * proxyProvidePurchasePresenter performs the same module call and null check on a presenter passed
 * in directly.
 */
package com.melsario.di;

import com.melsario.repositories.coin.presenter.IPurchasePresenter;
import com.melsario.repositories.coin.presenter.PurchasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidePurchasePresenterFactory implements Factory<IPurchasePresenter> {
  private final PresenterModule module;

  private final Provider<PurchasePresenter> purchasePresenterProvider;

  public PresenterModule_ProvidePurchasePresenterFactory(
      PresenterModule module,
      Provider<PurchasePresenter> purchasePresenterProvider) {
    this.module = module;
    this.purchasePresenterProvider = purchasePresenterProvider;
  }

  @Override
  public IPurchasePresenter get() {
    // The provider is read on each call rather than cached here, so the presenter's lifetime is
    // governed by that provider's binding.
    return Preconditions.checkNotNull(
        module.providePurchasePresenter(purchasePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvidePurchasePresenterFactory create(
      PresenterModule module,
      Provider<PurchasePresenter> purchasePresenterProvider) {
    return new PresenterModule_ProvidePurchasePresenterFactory(
        module, purchasePresenterProvider);
  }

  public static IPurchasePresenter proxyProvidePurchasePresenter(
      PresenterModule instance, PurchasePresenter purchasePresenter) {
    return Preconditions.checkNotNull(
        instance.providePurchasePresenter(purchasePresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
