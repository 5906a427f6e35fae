/*
 * Fills the three presenter fields of DeepLinkActivity from Dagger providers. The constructor, or
 * create, stores the providers; injectMembers asks each one for an instance at call time and
 * writes it directly into the field through the static inject methods, in the order artist,
 * playlist, live.
 */
package com.melsario.activities;

import com.melsario.artist.presenter.IArtistPresenter;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<IArtistPresenter> mArtistPresenterProvider;

  private final Provider<IPlaylistPresenter> mPlaylistPresenterProvider;

  private final Provider<ILivePresenter> mLivePresenterProvider;

  public DeepLinkActivity_MembersInjector(
      Provider<IArtistPresenter> mArtistPresenterProvider,
      Provider<IPlaylistPresenter> mPlaylistPresenterProvider,
      Provider<ILivePresenter> mLivePresenterProvider) {
    this.mArtistPresenterProvider = mArtistPresenterProvider;
    this.mPlaylistPresenterProvider = mPlaylistPresenterProvider;
    this.mLivePresenterProvider = mLivePresenterProvider;
  }

  public static MembersInjector<DeepLinkActivity> create(
      Provider<IArtistPresenter> mArtistPresenterProvider,
      Provider<IPlaylistPresenter> mPlaylistPresenterProvider,
      Provider<ILivePresenter> mLivePresenterProvider) {
    return new DeepLinkActivity_MembersInjector(mArtistPresenterProvider, mPlaylistPresenterProvider, mLivePresenterProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // A fresh get() on every injection, so whether instances are shared depends on how each
    // provider is scoped.
    injectMArtistPresenter(instance, mArtistPresenterProvider.get());
    injectMPlaylistPresenter(instance, mPlaylistPresenterProvider.get());
    injectMLivePresenter(instance, mLivePresenterProvider.get());
  }

  /**
   * Assigns the field directly, which requires the field to be non-private and in the same
   * package.
   */
  public static void injectMArtistPresenter(DeepLinkActivity instance,
      IArtistPresenter mArtistPresenter) {
    instance.mArtistPresenter = mArtistPresenter;
  }

  public static void injectMPlaylistPresenter(DeepLinkActivity instance,
      IPlaylistPresenter mPlaylistPresenter) {
    instance.mPlaylistPresenter = mPlaylistPresenter;
  }

  public static void injectMLivePresenter(DeepLinkActivity instance,
      ILivePresenter mLivePresenter) {
    instance.mLivePresenter = mLivePresenter;
  }
}
