/*
 * Dagger members injector that fills the three presenter fields of an AddSongFragment. The
 * constructor or create stores one provider per field. injectMembers calls get() once on each
 * provider, in order: the favorite presenter, then the creator-playlist presenter, then the
 * concrete CreatorPlaylistPresenter.
 */
package com.melsario.playlist.components;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.search.fragment.SearchResultFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSongFragment_MembersInjector implements MembersInjector<AddSongFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  private final Provider<CreatorPlaylistPresenter> mPresenterProvider;

  public AddSongFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider,
      Provider<CreatorPlaylistPresenter> mPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddSongFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider,
      Provider<CreatorPlaylistPresenter> mPresenterProvider) {
    return new AddSongFragment_MembersInjector(
        iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(AddSongFragment instance) {
    // The first two fields are written through SearchResultFragment_MembersInjector's static
    // helpers, so a change to how those helpers set fields also changes how this fragment is
    // filled.
    SearchResultFragment_MembersInjector.injectIFavoritePresenter(
        instance, iFavoritePresenterProvider.get());
    SearchResultFragment_MembersInjector.injectICreatorPlaylistPresenter(
        instance, iCreatorPlaylistPresenterProvider.get());
    // mPresenter is set last, and only through this class's own helper.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static so a component can set the field directly without a provider. It overwrites any earlier
   * value in the package-visible field.
   */
  public static void injectMPresenter(
      AddSongFragment instance, CreatorPlaylistPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
