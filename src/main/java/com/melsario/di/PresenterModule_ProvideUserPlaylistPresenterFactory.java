/*
 * Supplies the ICreatorPlaylistPresenter binding, even though the module method and the field are
 * named for user playlists. Each get() takes a CreatorPlaylistPresenter from the held provider,
 * passes it through PresenterModule.provideUserPlaylistPresenter, and throws NullPointerException
 * with a fixed message on a null result. create builds the factory.
 * proxyProvideUserPlaylistPresenter performs the module call and check on a presenter already in
 * hand.
 */
package com.melsario.di;

import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideUserPlaylistPresenterFactory implements Factory<ICreatorPlaylistPresenter> {
  private final PresenterModule module;

  private final Provider<CreatorPlaylistPresenter> userPlaylistPresenterProvider;

  public PresenterModule_ProvideUserPlaylistPresenterFactory(
      PresenterModule module,
      Provider<CreatorPlaylistPresenter> userPlaylistPresenterProvider) {
    this.module = module;
    this.userPlaylistPresenterProvider = userPlaylistPresenterProvider;
  }

  @Override
  public ICreatorPlaylistPresenter get() {
    // The provider is asked again on each call; whether the presenter is shared depends on its
    // binding.
    return Preconditions.checkNotNull(
        module.provideUserPlaylistPresenter(userPlaylistPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterModule_ProvideUserPlaylistPresenterFactory create(
      PresenterModule module,
      Provider<CreatorPlaylistPresenter> userPlaylistPresenterProvider) {
    return new PresenterModule_ProvideUserPlaylistPresenterFactory(
        module, userPlaylistPresenterProvider);
  }

  public static ICreatorPlaylistPresenter proxyProvideUserPlaylistPresenter(
      PresenterModule instance, CreatorPlaylistPresenter creatorPlaylistPresenter) {
    return Preconditions.checkNotNull(
        instance.provideUserPlaylistPresenter(creatorPlaylistPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
