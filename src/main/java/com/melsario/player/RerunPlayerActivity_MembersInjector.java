/*
 * Injects the purchase presenter into RerunPlayerActivity. injectMembers pulls an instance from
 * the Provider on each call and hands it to injectIPurchasePresenter, which assigns the
 * package-visible field directly; create is a static factory for the same constructor.
 */
package com.melsario.player;

import com.melsario.repositories.coin.presenter.IPurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RerunPlayerActivity_MembersInjector implements MembersInjector<RerunPlayerActivity> {
  private final Provider<IPurchasePresenter> iPurchasePresenterProvider;

  public RerunPlayerActivity_MembersInjector(Provider<IPurchasePresenter> iPurchasePresenterProvider) {
    this.iPurchasePresenterProvider = iPurchasePresenterProvider;
  }

  public static MembersInjector<RerunPlayerActivity> create(Provider<IPurchasePresenter> iPurchasePresenterProvider) {
    return new RerunPlayerActivity_MembersInjector(iPurchasePresenterProvider);
  }

  @Override
  public void injectMembers(RerunPlayerActivity instance) {
    // Whether repeated injections share one presenter depends on the Provider's scope.
    injectIPurchasePresenter(instance, iPurchasePresenterProvider.get());
  }

  public static void injectIPurchasePresenter(RerunPlayerActivity instance,
      IPurchasePresenter iPurchasePresenter) {
    instance.iPurchasePresenter = iPurchasePresenter;
  }
}
