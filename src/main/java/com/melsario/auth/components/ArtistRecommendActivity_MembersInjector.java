/*
 * Sets the recommend presenter and the creator-playlist presenter on an ArtistRecommendActivity.
 * The constructor and create only keep the providers. injectMembers fetches one value from each
 * provider and passes it to the matching static setter, which assigns the field directly. The
 * activity therefore gets both presenters only when injection is run on it, not when it is
 * constructed.
 */
package com.melsario.auth.components;

import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector that sets the two presenter fields of ArtistRecommendActivity. They are
 * lateinit vars, whose backing fields Kotlin exposes with the setter's (public) visibility.
 */
public final class ArtistRecommendActivity_MembersInjector implements MembersInjector<ArtistRecommendActivity> {
  /**
   * Provider for the field named iPresenter, whose type is IRecommendPresenter.
   */
  private final Provider<IRecommendPresenter> iPresenterProvider;

  /**
   * Read once per injection, so separate activities may or may not share a presenter, depending on
   * what the provider returns.
   */
  private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

  public ArtistRecommendActivity_MembersInjector(Provider<IRecommendPresenter> iPresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    this.iPresenterProvider = iPresenterProvider;
    this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<ArtistRecommendActivity> create(
      Provider<IRecommendPresenter> iPresenterProvider,
      Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
    return new ArtistRecommendActivity_MembersInjector(iPresenterProvider, iCreatorPlaylistPresenterProvider);
  }

  @Override
  public void injectMembers(ArtistRecommendActivity instance) {
    // The order is fixed: iPresenter first, then iCreatorPlaylistPresenter. An exception from the
    // second provider leaves the first field already set.
    injectIPresenter(instance, iPresenterProvider.get());
    injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
  }

  public static void injectIPresenter(ArtistRecommendActivity instance,
      IRecommendPresenter iPresenter) {
    // A direct assignment with no null check, so whatever the provider yields becomes the field
    // value.
    instance.iPresenter = iPresenter;
  }

  public static void injectICreatorPlaylistPresenter(ArtistRecommendActivity instance,
      ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
    instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
  }
}
