/*
 * Sets the live, favorite and user-profile presenters on a CreateProfileActivity. The constructor
 * and create only keep the three providers. Each injectMembers call fetches one value from each
 * provider, in a fixed order, and passes it to the matching static setter. The setters write the
 * fields directly, and other code can call them alone to replace a single presenter.
 */
package com.melsario.auth.components;

import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the three presenter fields of CreateProfileActivity. They are
 * lateinit vars, whose backing fields Kotlin exposes with the setter's (public) visibility.
 */
public final class CreateProfileActivity_MembersInjector implements MembersInjector<CreateProfileActivity> {
  /**
   * Each of the three providers is read once per injection, never at construction.
   */
  private final Provider<ILivePresenter> mLivePresenterProvider;

  private final Provider<IFavoritePresenter> mFavoritePresenterProvider;

  private final Provider<IUserProfilePresenter> mUserPresenterProvider;

  public CreateProfileActivity_MembersInjector(Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider,
      Provider<IUserProfilePresenter> mUserPresenterProvider) {
    this.mLivePresenterProvider = mLivePresenterProvider;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
    this.mUserPresenterProvider = mUserPresenterProvider;
  }

  public static MembersInjector<CreateProfileActivity> create(
      Provider<ILivePresenter> mLivePresenterProvider,
      Provider<IFavoritePresenter> mFavoritePresenterProvider,
      Provider<IUserProfilePresenter> mUserPresenterProvider) {
    return new CreateProfileActivity_MembersInjector(mLivePresenterProvider, mFavoritePresenterProvider, mUserPresenterProvider);
  }

  @Override
  public void injectMembers(CreateProfileActivity instance) {
    // Order: live, then favorite, then user. If a later provider throws, the presenters already
    // fetched stay assigned.
    injectMLivePresenter(instance, mLivePresenterProvider.get());
    injectMFavoritePresenter(instance, mFavoritePresenterProvider.get());
    injectMUserPresenter(instance, mUserPresenterProvider.get());
  }

  public static void injectMLivePresenter(CreateProfileActivity instance,
      ILivePresenter mLivePresenter) {
    // There is no null check, so a provider returning null leaves the field null.
    instance.mLivePresenter = mLivePresenter;
  }

  public static void injectMFavoritePresenter(CreateProfileActivity instance,
      IFavoritePresenter mFavoritePresenter) {
    instance.mFavoritePresenter = mFavoritePresenter;
  }

  public static void injectMUserPresenter(CreateProfileActivity instance,
      IUserProfilePresenter mUserPresenter) {
    // Overwrites any earlier presenter, so a second injection replaces all three fields.
    instance.mUserPresenter = mUserPresenter;
  }
}
