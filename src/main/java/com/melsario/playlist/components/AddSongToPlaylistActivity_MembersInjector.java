/*
 * Dagger members injector that sets an AddSongToPlaylistActivity's presenter field from one stored
 * provider, calling get() once per injectMembers call.
 */
package com.melsario.playlist.components;

import com.melsario.search.presenter.ISearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSongToPlaylistActivity_MembersInjector
    implements MembersInjector<AddSongToPlaylistActivity> {
  private final Provider<ISearchPresenter> presenterProvider;

  public AddSongToPlaylistActivity_MembersInjector(
      Provider<ISearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddSongToPlaylistActivity> create(
      Provider<ISearchPresenter> presenterProvider) {
    return new AddSongToPlaylistActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddSongToPlaylistActivity instance) {
    // This is the activity's only injected field.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the field can also be set without a provider. It overwrites any earlier value.
   */
  public static void injectPresenter(
      AddSongToPlaylistActivity instance, ISearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
