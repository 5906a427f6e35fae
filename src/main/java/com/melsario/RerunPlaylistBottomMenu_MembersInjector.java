/*
 * Dagger members injector that fills the iLivePresenter field of a RerunPlaylistBottomMenu. create
 * wraps a Provider; each injectMembers call asks the Provider for a value and passes it to the
 * static injectILivePresenter. That method assigns the field directly, so the field must be
 * visible from this package.
 */
package com.melsario;

import com.melsario.discover.presenter.ILivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RerunPlaylistBottomMenu_MembersInjector
    implements MembersInjector<RerunPlaylistBottomMenu> {
  private final Provider<ILivePresenter> iLivePresenterProvider;

  public RerunPlaylistBottomMenu_MembersInjector(
      Provider<ILivePresenter> iLivePresenterProvider) {
    this.iLivePresenterProvider = iLivePresenterProvider;
  }

  public static MembersInjector<RerunPlaylistBottomMenu> create(
      Provider<ILivePresenter> iLivePresenterProvider) {
    return new RerunPlaylistBottomMenu_MembersInjector(iLivePresenterProvider);
  }

  @Override
  public void injectMembers(RerunPlaylistBottomMenu instance) {
    injectILivePresenter(instance, iLivePresenterProvider.get());
  }

  public static void injectILivePresenter(
      RerunPlaylistBottomMenu instance, ILivePresenter iLivePresenter) {
    instance.iLivePresenter = iLivePresenter;
  }
}
