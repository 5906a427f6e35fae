/*
 * Fills the two presenter fields of a MiniProfileBottomMenu from Dagger providers. The constructor
 * or create stores one provider per presenter. injectMembers then asks each provider for a value
 * and passes it to the matching static setter, which writes the field directly. The static setters
 * can also be called on their own to assign a presenter without going through the providers.
 */
package com.melsario.profile.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiniProfileBottomMenu_MembersInjector
    implements MembersInjector<MiniProfileBottomMenu> {
  /**
   * Queried once per injectMembers call; whether that yields a shared or a fresh presenter depends
   * on how the provider was bound, not on this class.
   */
  private final Provider<IUserProfilePresenter> iUserProfilePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider;

  public MiniProfileBottomMenu_MembersInjector(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider) {
    this.iUserProfilePresenterProvider = iUserProfilePresenterProvider;
    this.iPlaylistPresenterProvider = iPlaylistPresenterProvider;
  }

  public static MembersInjector<MiniProfileBottomMenu> create(
      Provider<IUserProfilePresenter> iUserProfilePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iPlaylistPresenterProvider) {
    return new MiniProfileBottomMenu_MembersInjector(
        iUserProfilePresenterProvider, iPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(MiniProfileBottomMenu instance) {
    // The profile presenter is fetched and assigned before the playlist presenter, and each
    // provider is asked exactly once per call.
    injectIUserProfilePresenter(instance, iUserProfilePresenterProvider.get());
    injectIPlaylistPresenter(instance, iPlaylistPresenterProvider.get());
  }

  public static void injectIUserProfilePresenter(
      MiniProfileBottomMenu instance, IUserProfilePresenter iUserProfilePresenter) {
    instance.iUserProfilePresenter = iUserProfilePresenter;
  }

  public static void injectIPlaylistPresenter(
      MiniProfileBottomMenu instance, ICreatorPlaylistPresenter iPlaylistPresenter) {
    instance.iPlaylistPresenter = iPlaylistPresenter;
  }
}
