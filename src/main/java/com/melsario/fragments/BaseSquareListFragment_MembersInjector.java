/*
 * Fills the two presenter fields of a BaseSquareListFragment from Dagger providers. The providers
 * are stored when the injector is built. Each injectMembers call asks both providers for an
 * instance and writes it straight into the package-visible fields through the static inject
 * methods.
 */
package com.melsario.fragments;

import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSquareListFragment_MembersInjector implements MembersInjector<BaseSquareListFragment> {
  private final Provider<IPlaylistPresenter> mPlaylistPresenterProvider;

  private final Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider;

  public BaseSquareListFragment_MembersInjector(Provider<IPlaylistPresenter> mPlaylistPresenterProvider, Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider) {
    this.mPlaylistPresenterProvider = mPlaylistPresenterProvider;
    this.mCreatorPlaylistPresenterProvider = mCreatorPlaylistPresenterProvider;
  }

  public static MembersInjector<BaseSquareListFragment> create(Provider<IPlaylistPresenter> mPlaylistPresenterProvider, Provider<ICreatorPlaylistPresenter> mCreatorPlaylistPresenterProvider) {
    return new BaseSquareListFragment_MembersInjector(mPlaylistPresenterProvider, mCreatorPlaylistPresenterProvider);
  }

  /**
   * Sets the playlist presenter first and the creator presenter second; whether get() returns a
   * new or a shared instance depends on the provider.
   */
  @Override
  public void injectMembers(BaseSquareListFragment instance) {
    injectMPlaylistPresenter(instance, mPlaylistPresenterProvider.get());
    injectMCreatorPlaylistPresenter(instance, mCreatorPlaylistPresenterProvider.get());
  }

  /**
   * Static, so a caller can set one field directly without going through a provider.
   */
  public static void injectMPlaylistPresenter(BaseSquareListFragment instance, IPlaylistPresenter mPlaylistPresenter) {
    instance.mPlaylistPresenter = mPlaylistPresenter;
  }

  public static void injectMCreatorPlaylistPresenter(BaseSquareListFragment instance, ICreatorPlaylistPresenter mCreatorPlaylistPresenter) {
    instance.mCreatorPlaylistPresenter = mCreatorPlaylistPresenter;
  }
}
