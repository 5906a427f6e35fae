/*
 * Fills the three @Inject presenter fields of GenreSongFragment from Dagger providers. The
 * constructor or create keeps one provider per field. injectMembers asks each provider for an
 * instance and assigns it through the matching static setter, in the order song, favorite, then
 * playlist presenter. The setters write the fragment's package-private fields directly, so this
 * class must stay in the fragment's package.
 */
package com.melsario.genre.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.genre.presenter.IGenreSongPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenreSongFragment_MembersInjector implements MembersInjector<GenreSongFragment> {
  private final Provider<IGenreSongPresenter> iGenreSongPresenterProvider;

  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public GenreSongFragment_MembersInjector(
      Provider<IGenreSongPresenter> iGenreSongPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iGenreSongPresenterProvider = iGenreSongPresenterProvider;
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  /**
   * Static factory that returns the same object as the constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<GenreSongFragment> create(
      Provider<IGenreSongPresenter> iGenreSongPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new GenreSongFragment_MembersInjector(
        iGenreSongPresenterProvider,
        iFavoritePresenterProvider,
        iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(GenreSongFragment instance) {
    // A get call is made per field on each injection, and nothing is cached here, so whether
    // instances are shared depends on each provider's binding.
    injectIGenreSongPresenter(instance, iGenreSongPresenterProvider.get());
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIGenreSongPresenter(
      GenreSongFragment instance, IGenreSongPresenter iGenreSongPresenter) {
    // Assigns the value as given, with no null check.
    instance.iGenreSongPresenter = iGenreSongPresenter;
  }

  public static void injectIFavoritePresenter(
      GenreSongFragment instance, IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(
      GenreSongFragment instance, ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
