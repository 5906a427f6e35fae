/*
 * Fills the gateway field of an existing presenter. injectMembers asks the provider for a gateway
 * on each call and hands it to injectMGateway, which the factory also calls directly. The direct
 * assignment works because the field is package-visible and this class is in the same package.
 */
package com.melsario.search.presenter;

import com.melsario.kingdom.gateway.SearchGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenterComplete_MembersInjector
    implements MembersInjector<SearchPresenterComplete> {
  private final Provider<SearchGateway> mGatewayProvider;

  public SearchPresenterComplete_MembersInjector(Provider<SearchGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<SearchPresenterComplete> create(
      Provider<SearchGateway> mGatewayProvider) {
    return new SearchPresenterComplete_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(SearchPresenterComplete instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  public static void injectMGateway(SearchPresenterComplete instance, SearchGateway mGateway) {
    instance.mGateway = mGateway;
  }
}
