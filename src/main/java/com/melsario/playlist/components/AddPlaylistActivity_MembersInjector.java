/*
 * Dagger members injector that fills AddPlaylistActivity's @Inject field mPresenter. injectMembers
 * fetches a fresh value from the provider for each call and assigns it through injectMPresenter,
 * which writes the package-visible field directly.
 */
package com.melsario.playlist.components;

import com.melsario.playlist.presenter.CreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPlaylistActivity_MembersInjector implements MembersInjector<AddPlaylistActivity> {
  private final Provider<CreatorPlaylistPresenter> mPresenterProvider;

  public AddPlaylistActivity_MembersInjector(Provider<CreatorPlaylistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddPlaylistActivity> create(
      Provider<CreatorPlaylistPresenter> mPresenterProvider) {
    return new AddPlaylistActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddPlaylistActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which works because mPresenter is package-visible and this class
   * shares its package.
   */
  public static void injectMPresenter(AddPlaylistActivity instance,
      CreatorPlaylistPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
