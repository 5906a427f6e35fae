/*
 * Fills the three @Inject presenter fields of MoodSongFragment from Dagger Providers. create() and
 * the constructor only store the providers. injectMembers calls get() on each provider, in the
 * order mood-song, favorite, creator-playlist, and passes the result to a static setter that
 * writes the field directly, which requires the fields to be non-private. The static setters can
 * also inject one presenter alone.
 */
package com.melsario.mood.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.mood.presenter.IMoodSongPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodSongFragment_MembersInjector implements MembersInjector<MoodSongFragment> {
  /**
   * One provider per field; whether get() returns a new or shared instance depends on the binding,
   * not on this class.
   */
  private final Provider<IMoodSongPresenter> iMoodSongPresenterProvider;

  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public MoodSongFragment_MembersInjector(
      Provider<IMoodSongPresenter> iMoodSongPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iMoodSongPresenterProvider = iMoodSongPresenterProvider;
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<MoodSongFragment> create(
      Provider<IMoodSongPresenter> iMoodSongPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new MoodSongFragment_MembersInjector(
        iMoodSongPresenterProvider, iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(MoodSongFragment instance) {
    // Runs inside getDI().inject(this) in the fragment's onCreateView, before any presenter is
    // used.
    injectIMoodSongPresenter(instance, iMoodSongPresenterProvider.get());
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  /**
   * Assigns the field with no null check, replacing any earlier value.
   */
  public static void injectIMoodSongPresenter(MoodSongFragment instance,
      IMoodSongPresenter iMoodSongPresenter) {
    instance.iMoodSongPresenter = iMoodSongPresenter;
  }

  public static void injectIFavoritePresenter(MoodSongFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(MoodSongFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
