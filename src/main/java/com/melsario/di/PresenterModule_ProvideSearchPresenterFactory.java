/*
 * Supplies the ISearchPresenter binding from a SearchPresenterComplete instance. get() pulls that
 * concrete presenter from the held provider, passes it to PresenterModule.provideSearchPresenter,
 * and throws NullPointerException with a fixed message if the module returns null. create builds
 * the factory. proxyProvideSearchPresenter runs the module call and null check on a given
 * instance.
 */
package com.melsario.di;

import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.presenter.SearchPresenterComplete;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSearchPresenterFactory implements Factory<ISearchPresenter> {
  private final PresenterModule module;

  private final Provider<SearchPresenterComplete> searchPresenterProvider;

  public PresenterModule_ProvideSearchPresenterFactory(
      PresenterModule module,
      Provider<SearchPresenterComplete> searchPresenterProvider) {
    this.module = module;
    this.searchPresenterProvider = searchPresenterProvider;
  }

  @Override
  public ISearchPresenter get() {
    // The provider is queried on every call, so reuse of one search presenter depends on that
    // provider's binding, not on this class.
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(searchPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideSearchPresenterFactory create(
      PresenterModule module,
      Provider<SearchPresenterComplete> searchPresenterProvider) {
    return new PresenterModule_ProvideSearchPresenterFactory(module, searchPresenterProvider);
  }

  public static ISearchPresenter proxyProvideSearchPresenter(
      PresenterModule instance, SearchPresenterComplete searchPresenterComplete) {
    return Preconditions.checkNotNull(
        instance.provideSearchPresenter(searchPresenterComplete),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
