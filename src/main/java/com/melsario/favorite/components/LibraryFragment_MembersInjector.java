/*
 * Dagger MembersInjector for LibraryFragment: create or the constructor stores two providers, and
 * injectMembers reads one value from each and writes it into the fragment through the two static
 * inject methods.
 */
package com.melsario.favorite.components;

import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.favorite.presenter.FavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected presenter fields on LibraryFragment. A new instance is taken from each
 * provider on every injection.
 */
public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  /**
   * Asked for a value once per injectMembers call; its scope decides whether the instance is
   * shared.
   */
  private final Provider<FavoritePresenter> iFavoritePresenterProvider;

  private final Provider<IAuthPresenter> iAuthPresenterProvider;

  public LibraryFragment_MembersInjector(Provider<FavoritePresenter> iFavoritePresenterProvider,
      Provider<IAuthPresenter> iAuthPresenterProvider) {
    this.iFavoritePresenterProvider = iFavoritePresenterProvider;
    this.iAuthPresenterProvider = iAuthPresenterProvider;
  }

  /**
   * Same result as calling the constructor; a component can hold the injector as a plain
   * MembersInjector.
   */
  public static MembersInjector<LibraryFragment> create(
      Provider<FavoritePresenter> iFavoritePresenterProvider,
      Provider<IAuthPresenter> iAuthPresenterProvider) {
    return new LibraryFragment_MembersInjector(iFavoritePresenterProvider, iAuthPresenterProvider);
  }

  /**
   * Both fields are set directly, so they must not be private in the fragment.
   */
  @Override
  public void injectMembers(LibraryFragment instance) {
    // The favorite presenter is set before the auth presenter.
    injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
    injectIAuthPresenter(instance, iAuthPresenterProvider.get());
  }

  /**
   * Static so a caller that already has an instance can set the field without building an
   * injector.
   */
  public static void injectIFavoritePresenter(LibraryFragment instance,
      FavoritePresenter iFavoritePresenter) {
    instance.iFavoritePresenter = iFavoritePresenter;
  }

  public static void injectIAuthPresenter(LibraryFragment instance,
      IAuthPresenter iAuthPresenter) {
    instance.iAuthPresenter = iAuthPresenter;
  }
}
