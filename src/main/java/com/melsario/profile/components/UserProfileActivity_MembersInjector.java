/*
 * Assigns a UserProfileActivity its user profile presenter and its playlist presenter, using
 * Dagger providers kept from construction. injectMembers pulls one value from each provider and
 * passes it to a static setter that writes the activity's field. Those setters are public and
 * static, so other code can assign either presenter directly without a provider.
 */
package com.melsario.profile.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector
    implements MembersInjector<UserProfileActivity> {
  /**
   * Each injectMembers call asks this provider for a value, so repeated injection may hand over a
   * different instance unless the binding is scoped.
   */
  private final Provider<IUserProfilePresenter> iUserProfilePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider;

  public UserProfileActivity_MembersInjector(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider) {
    this.iUserProfilePresenterProvider = iUserProfilePresenterProvider;
    this.iPlaylistPresenterProvider = iPlaylistPresenterProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider) {
    return new UserProfileActivity_MembersInjector(
        iUserProfilePresenterProvider, iPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    // The two fields are independent; the order only decides which provider is asked first.
    injectIUserProfilePresenter(instance, iUserProfilePresenterProvider.get());
    injectIPlaylistPresenter(instance, iPlaylistPresenterProvider.get());
  }

  public static void injectIUserProfilePresenter(
      UserProfileActivity instance, IUserProfilePresenter iUserProfilePresenter) {
    // Writes the field with no null check, so a null argument simply clears it.
    instance.iUserProfilePresenter = iUserProfilePresenter;
  }

  public static void injectIPlaylistPresenter(
      UserProfileActivity instance, ICreatorPlaylistPresenter iPlaylistPresenter) {
    instance.iPlaylistPresenter = iPlaylistPresenter;
  }
}
