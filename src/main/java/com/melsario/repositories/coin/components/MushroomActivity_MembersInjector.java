/*
 * Puts an IPurchasePresenter taken from a Provider into a MushroomActivity's iPurchasePresenter
 * field. create wraps the provider in an injector, and injectMembers takes one value from it per
 * call. The static injectIPurchasePresenter performs the field write, so it can also be called
 * directly with a chosen presenter. The write works because the field is reachable from this
 * package.
 */
package com.melsario.repositories.coin.components;

import com.melsario.repositories.coin.presenter.IPurchasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MushroomActivity_MembersInjector implements MembersInjector<MushroomActivity> {
  private final Provider<IPurchasePresenter> iPurchasePresenterProvider;

  public MushroomActivity_MembersInjector(Provider<IPurchasePresenter> iPurchasePresenterProvider) {
    this.iPurchasePresenterProvider = iPurchasePresenterProvider;
  }

  public static MembersInjector<MushroomActivity> create(
      Provider<IPurchasePresenter> iPurchasePresenterProvider) {
    return new MushroomActivity_MembersInjector(iPurchasePresenterProvider);
  }

  @Override
  public void injectMembers(MushroomActivity instance) {
    injectIPurchasePresenter(instance, iPurchasePresenterProvider.get());
  }

  public static void injectIPurchasePresenter(
      MushroomActivity instance, IPurchasePresenter iPurchasePresenter) {
    instance.iPurchasePresenter = iPurchasePresenter;
  }
}
