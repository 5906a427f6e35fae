/*
 * Fills the two @Inject presenter fields of a SearchResultFragment from their providers.
 * injectMembers asks each provider for an instance once per call and assigns it through the static
 * setters, which can also be called on their own to set a single field.
 */
package com.melsario.search.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector
    implements MembersInjector<SearchResultFragment> {
  private final Provider<IFavoritePresenter> iFavoritePresenterProvider;
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public SearchResultFragment_MembersInjector(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<IFavoritePresenter> iFavoritePresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new SearchResultFragment_MembersInjector(
        iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // Whether get() returns a new or a shared presenter depends on the provider's scope; this
    // class only assigns whatever it receives.
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIFavoritePresenter(SearchResultFragment instance,
      IFavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectICreatorPlaylistPresenter(SearchResultFragment instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
