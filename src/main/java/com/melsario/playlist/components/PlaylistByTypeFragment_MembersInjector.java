/*
 * Fills PlaylistByTypeFragment's two presenter fields from providers. injectMembers calls get() on
 * each provider every time it runs, the playlist presenter first and then the creator-playlist
 * presenter. The static methods assign an instance that was obtained elsewhere, which works
 * because both target fields are package-visible.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistByTypeFragment_MembersInjector implements MembersInjector<PlaylistByTypeFragment> {
  /**
   * Whether get() returns a fresh or a shared presenter depends on how that binding is scoped in
   * the component.
   */
  private final Provider<IPlaylistPresenter> mPlaylistPresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider;

  public PlaylistByTypeFragment_MembersInjector(
      Provider<IPlaylistPresenter> mPlaylistPresenterProvider,
      Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider) {
    this.mPlaylistPresenterProvider = mPlaylistPresenterProvider;
    this.mCreatorPlaylistPresenterProvider = mCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<PlaylistByTypeFragment> create(
      Provider<IPlaylistPresenter> mPlaylistPresenterProvider,
      Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider) {
    return new PlaylistByTypeFragment_MembersInjector(mPlaylistPresenterProvider, mCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(PlaylistByTypeFragment instance) {
    // One fetch from each provider per call, so injecting the same fragment again replaces both
    // presenters.
    injectMPlaylistPresenter(instance, mPlaylistPresenterProvider.get());
    injectMCreatorPlaylistPresenter(instance, mCreatorPlaylistPresenterProvider.get());
  }

  public static void injectMPlaylistPresenter(PlaylistByTypeFragment instance,
      IPlaylistPresenter mPlaylistPresenter) {
    instance.mPlaylistPresenter = mPlaylistPresenter;
  }

  public static void injectMCreatorPlaylistPresenter(PlaylistByTypeFragment instance,
      ICreatorPlaylistPresenter mCreatorPlaylistPresenter) {
    instance.mCreatorPlaylistPresenter = mCreatorPlaylistPresenter;
  }
}
