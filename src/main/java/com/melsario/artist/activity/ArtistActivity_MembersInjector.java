/*
 * Supplies ArtistActivity's presenter from a provider. Android instantiates activities itself, so
 * the presenter is set on an existing instance rather than through a constructor.
 */
package com.melsario.artist.activity;

import com.melsario.artist.presenter.IArtistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArtistActivity_MembersInjector implements MembersInjector<ArtistActivity> {
  private final Provider<IArtistPresenter> presenterProvider;

  public ArtistActivity_MembersInjector(Provider<IArtistPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ArtistActivity> create(
      Provider<IArtistPresenter> presenterProvider) {
    return new ArtistActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ArtistActivity instance) {
    // Each call pulls a value from the provider and overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ArtistActivity instance, IArtistPresenter presenter) {
    // Direct field write, so the presenter field must stay non-private and this class must stay in
    // the activity's package.
    instance.presenter = presenter;
  }
}
