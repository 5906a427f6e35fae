/*
 * Fills the two @Inject presenter fields of a MoodSongListFragment through Dagger's
 * MembersInjector interface. Each injectMembers call asks each provider once, the favorites
 * presenter before the playlist presenter. The static inject methods write straight into the
 * fields, which have package access, so this class must stay in the fragment's package.
 */
package com.melsario.mood.fragment;

import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodSongListFragment_MembersInjector implements MembersInjector<MoodSongListFragment> {
    private final Provider<IFavoritePresenter> iFavoritePresenterProvider;
    private final Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider;

    public MoodSongListFragment_MembersInjector(Provider<IFavoritePresenter> iFavoritePresenterProvider,
                                                Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider) {
        this.iFavoritePresenterProvider = iFavoritePresenterProvider;
        this.iCreatorPlaylistPresenterProvider = iCreatorPlaylistPresenterProvider;
    }

    /**
     * Static factory that behaves exactly like the constructor.
     */
    public static MembersInjector<MoodSongListFragment> create(Provider<IFavoritePresenter> iFavoritePresenterProvider, Provider<ICreatorPlaylistPresenter> iCreatorPlaylistPresenterProvider){
        return new MoodSongListFragment_MembersInjector(iFavoritePresenterProvider,iCreatorPlaylistPresenterProvider);
    }

    @Override
    public void injectMembers(MoodSongListFragment instance) {
        injectIFavoritePresenter(instance, iFavoritePresenterProvider.get());
        injectICreatorPlaylistPresenter(instance, iCreatorPlaylistPresenterProvider.get());
    }

    /**
     * Static so that a single field can be set without creating an injector instance.
     */
    public static void injectIFavoritePresenter(MoodSongListFragment instance, IFavoritePresenter iFavoritePresenter) {
        instance.iFavoritePresenter = iFavoritePresenter;
    }

    public static void injectICreatorPlaylistPresenter(MoodSongListFragment instance, ICreatorPlaylistPresenter iCreatorPlaylistPresenter) {
        instance.iCreatorPlaylistPresenter = iCreatorPlaylistPresenter;
    }


}
