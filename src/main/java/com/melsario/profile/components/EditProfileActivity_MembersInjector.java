/*
 * Supplies EditProfileActivity's two presenters. injectMembers takes one instance from each
 * Provider and assigns it straight to the activity's package-private fields, which is why this
 * class shares the activity's package. The static inject methods set a single field from an
 * instance the caller already holds.
 */
package com.melsario.profile.components;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileActivity_MembersInjector
    implements MembersInjector<EditProfileActivity> {
  private final Provider<IUserProfilePresenter> mPresenterProvider;

  private final Provider<IFavoritePresenter> mFavoritePresenterProvider;

  public EditProfileActivity_MembersInjector(
      Provider<IUserProfilePresenter> mPresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<IUserProfilePresenter> mPresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider) {
    return new EditProfileActivity_MembersInjector(mPresenterProvider, mFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    // Each call asks the providers again, so whether the activity gets a shared or a new presenter
    // depends on how those providers were built.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMFavoritePresenter(instance, mFavoritePresenterProvider.get());
  }

  public static void injectMPresenter(
      EditProfileActivity instance, IUserProfilePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMFavoritePresenter(
      EditProfileActivity instance, IFavoritePresenter mFavoritePresenter) {
    instance.mFavoritePresenter = mFavoritePresenter;
  }
}
