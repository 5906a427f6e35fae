/*
 * Puts a presenter into a SimilarArtistFragment's mPresenter field, taking it from a Provider.
 * Every injectMembers call asks the provider again, then assigns the result straight to the
 * package-private field. That is why this class sits in the same package as the fragment.
 */
package com.melsario.artist.fragment;

import com.melsario.artist.presenter.IArtistSimilarPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimilarArtistFragment_MembersInjector implements MembersInjector<SimilarArtistFragment> {
  private final Provider<IArtistSimilarPresenter> mPresenterProvider;

  public SimilarArtistFragment_MembersInjector(
      Provider<IArtistSimilarPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SimilarArtistFragment> create(
      Provider<IArtistSimilarPresenter> mPresenterProvider) {
    return new SimilarArtistFragment_MembersInjector(mPresenterProvider);
  }

  /**
   * One provider lookup per call. Whether fragments share a presenter depends on how the provider
   * is scoped.
   */
  @Override
  public void injectMembers(SimilarArtistFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SimilarArtistFragment instance,
      IArtistSimilarPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
