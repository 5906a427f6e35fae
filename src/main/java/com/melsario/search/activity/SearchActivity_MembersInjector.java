/*
 * Supplies SearchActivity's presenter from a Provider: create or the constructor keeps the
 * provider, and injectMembers asks it for a presenter and hands that to injectPresenter, which
 * writes the field directly.
 */
package com.melsario.search.activity;

import com.melsario.search.presenter.ISearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<ISearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(Provider<ISearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<ISearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Each call asks the provider again, so whether activities share one presenter depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchActivity instance, ISearchPresenter presenter) {
    // A direct write, possible because the field is package-private and this class shares its
    // package.
    instance.presenter = presenter;
  }
}
