/*
 * Supplies MoodFragment's presenter for dependency injection. injectMembers fetches an
 * IMoodPresenter from the Provider on each call and writes it into the fragment's field. Whether
 * fragments share one presenter depends on the provider's scope.
 */
package com.melsario.mood.fragment;

import com.melsario.mood.presenter.IMoodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodFragment_MembersInjector implements MembersInjector<MoodFragment> {
  private final Provider<IMoodPresenter> mPresenterProvider;

  public MoodFragment_MembersInjector(Provider<IMoodPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MoodFragment> create(Provider<IMoodPresenter> mPresenterProvider) {
    return new MoodFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MoodFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MoodFragment instance, IMoodPresenter mPresenter) {
    // Direct field write; this works because the injector shares MoodFragment's package and the
    // field is not private.
    instance.mPresenter = mPresenter;
  }
}
