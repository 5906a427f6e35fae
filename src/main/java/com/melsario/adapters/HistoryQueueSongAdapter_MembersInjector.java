/*
 * Dagger member injector for HistoryQueueSongAdapter. create wraps a provider of
 * IFavoritePresenter, and each injectMembers call takes one presenter from that provider and
 * assigns it to the adapter's presenter field through injectPresenter.
 */
package com.melsario.adapters;

import com.melsario.favorite.presenter.IFavoritePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryQueueSongAdapter_MembersInjector implements MembersInjector<HistoryQueueSongAdapter> {
    private final Provider<IFavoritePresenter> presenterProvider;

    public HistoryQueueSongAdapter_MembersInjector(Provider<IFavoritePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HistoryQueueSongAdapter> create(Provider<IFavoritePresenter> presenterProvider) {
        return new HistoryQueueSongAdapter_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HistoryQueueSongAdapter instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Assigns the field directly, so the field must be visible from this package; any presenter
     * already set is overwritten.
     */
    public static void injectPresenter(HistoryQueueSongAdapter instance, IFavoritePresenter presenter) {
        instance.presenter = presenter;
    }
}
