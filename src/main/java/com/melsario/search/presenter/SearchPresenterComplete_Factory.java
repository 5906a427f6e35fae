/*
 * Builds presenters for the dependency graph: get creates one through the no-argument constructor
 * and then fills its gateway field from the provider. Each call yields a new presenter and makes a
 * new provider lookup.
 */
package com.melsario.search.presenter;

import com.melsario.kingdom.gateway.SearchGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterComplete_Factory implements Factory<SearchPresenterComplete> {
  private final Provider<SearchGateway> mGatewayProvider;

  public SearchPresenterComplete_Factory(Provider<SearchGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public SearchPresenterComplete get() {
    SearchPresenterComplete instance = new SearchPresenterComplete();
    SearchPresenterComplete_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static SearchPresenterComplete_Factory create(Provider<SearchGateway> mGatewayProvider) {
    return new SearchPresenterComplete_Factory(mGatewayProvider);
  }

  /** Proxies {@link SearchPresenterComplete#SearchPresenterComplete()}. */
  public static SearchPresenterComplete newSearchPresenterComplete() {
    // Returns a presenter whose gateway is unset, so the caller must inject mGateway before
    // running any search.
    return new SearchPresenterComplete();
  }
}
