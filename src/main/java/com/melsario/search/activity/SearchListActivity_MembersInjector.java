/*
 * Fills SearchListActivity's three presenter fields from Providers. The constructor or the static
 * create stores one Provider per presenter. injectMembers then fetches a value from each and
 * passes it to the matching static method, which assigns one field. Those static methods can also
 * be called alone to set a single presenter.
 */
package com.melsario.search.activity;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.search.presenter.ISearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListActivity_MembersInjector implements MembersInjector<SearchListActivity> {
  /**
   * Kept for the injector's lifetime; get is called anew on every injectMembers.
   */
  private final Provider<ISearchPresenter> iSearchPresenterProvider;

  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public SearchListActivity_MembersInjector(Provider<ISearchPresenter> iSearchPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iSearchPresenterProvider = iSearchPresenterProvider;
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<SearchListActivity> create(
      Provider<ISearchPresenter> iSearchPresenterProvider,
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new SearchListActivity_MembersInjector(iSearchPresenterProvider, iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(SearchListActivity instance) {
    // The order is search, favourite, then creator playlist; if one provider throws, the fields
    // after it stay unset.
    injectISearchPresenter(instance, iSearchPresenterProvider.get());
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectISearchPresenter(SearchListActivity instance,
      ISearchPresenter iSearchPresenter) {
    // Direct field writes require the three fields to be visible to this class, that is, not
    // private.
    instance.iSearchPresenter = iSearchPresenter;
  }

  public static void injectIFavoritePresenter(SearchListActivity instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(SearchListActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
