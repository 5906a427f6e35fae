/*
 * Fills PlaylistFragment's presenter field from a provider. injectMembers fetches one instance on
 * each call, and the static injectPresenter assigns an instance that was obtained elsewhere.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<ICreatorPlaylistPresenter> presenterProvider;

  public PlaylistFragment_MembersInjector(Provider<ICreatorPlaylistPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaylistFragment> create(
      Provider<ICreatorPlaylistPresenter> presenterProvider) {
    return new PlaylistFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // A new provider fetch on each injection, so injecting again replaces the attached presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlaylistFragment instance, ICreatorPlaylistPresenter presenter) {
    instance.presenter = presenter;
  }
}
