/*
 * Supplies MoodPlaylistFragment's presenter for dependency injection. It holds a Provider of the
 * concrete MoodPlaylistPresenter, not an interface. On each injectMembers call it asks the
 * provider for an instance and assigns it to the fragment's field.
 */
package com.melsario.mood.fragment;

import com.melsario.mood.presenter.MoodPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodPlaylistFragment_MembersInjector implements MembersInjector<MoodPlaylistFragment> {
  private final Provider<MoodPlaylistPresenter> mPresenterProvider;

  public MoodPlaylistFragment_MembersInjector(Provider<MoodPlaylistPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MoodPlaylistFragment> create(
      Provider<MoodPlaylistPresenter> mPresenterProvider) {
    return new MoodPlaylistFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MoodPlaylistFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      MoodPlaylistFragment instance, MoodPlaylistPresenter mPresenter) {
    // Assigns the package-private field directly, which requires this class to stay in the
    // fragment's package.
    instance.mPresenter = mPresenter;
  }
}
