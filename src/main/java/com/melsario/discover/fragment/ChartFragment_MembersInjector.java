/*
 * Sets the two presenter fields of a ChartFragment from providers supplied at construction,
 * implementing Dagger's MembersInjector so a component can fill the fragment's @Inject fields.
 * injectMembers asks each provider for a value on every call, the favorite presenter first, and
 * hands it to a static setter. Because the setters assign the fields directly, those fields must
 * stay non-private.
 */
package com.melsario.discover.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {

    private final Provider<IFavoritePresenter> iFavoritePresenterProvider;
    private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

    public ChartFragment_MembersInjector(Provider<IFavoritePresenter> iFavoritePresenterProvider, Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
        this.iFavoritePresenterProvider = iFavoritePresenterProvider;
        this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
    }

    /**
     * Factory equivalent to the constructor, returned as the MembersInjector interface type.
     */
    public static MembersInjector<ChartFragment> create(Provider<IFavoritePresenter> iFavoritePresenterProvider, Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
        return new ChartFragment_MembersInjector(iFavoritePresenterProvider, iCreatorPlaylistPresenterProvider);
    }

    @Override
    public void injectMembers(ChartFragment instance) {
        // Each call takes a fresh get() from the provider; whether that yields a new object or a
        // shared one depends on the provider's binding.
        injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
        injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
    }

    public static void injectIFavoritePresenter(ChartFragment instance, IFavoritePresenter iFavoritePresenter) {
        instance.iFavoritePresenter = iFavoritePresenter;
    }

    public static void injectICreatorPlaylistPresenter(ChartFragment instance, ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
        instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
    }
}
