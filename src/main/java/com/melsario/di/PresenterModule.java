/*
 * Dagger module that supplies the application Context and maps each presenter interface to its
 * concrete presenter. Each interface binding takes the concrete class as a parameter, so Dagger
 * builds that class itself and returns it unchanged under the interface type. This requires the
 * class to have an @Inject constructor or another binding. A field typed by one of these
 * interfaces therefore receives the concrete presenter named here.
 */
package com.melsario.di;

import android.app.Application;
import android.content.Context;

import com.melsario.album.presenter.AlbumPresenter;
import com.melsario.album.presenter.IAlbumPresenter;
import com.melsario.artist.presenter.ArtistPresenter;
import com.melsario.artist.presenter.ArtistSimilarPresenter;
import com.melsario.artist.presenter.IArtistPresenter;
import com.melsario.artist.presenter.IArtistSimilarPresenter;
import com.melsario.auth.presenter.AuthPresenter;
import com.melsario.auth.presenter.IAuthPresenter;
import com.melsario.auth.presenter.IRecommendPresenter;
import com.melsario.auth.presenter.RecommendPresenter;
import com.melsario.discover.presenter.DiscoverPresenter;
import com.melsario.discover.presenter.IDiscoverPresenter;
import com.melsario.discover.presenter.ILivePresenter;
import com.melsario.discover.presenter.LivePresenter;
import com.melsario.favorite.presenter.FavoritePresenter;
import com.melsario.favorite.presenter.IFavoritePresenter;
import com.melsario.genre.presenter.GenreArtistPresenter;
import com.melsario.genre.presenter.GenrePresenter;
import com.melsario.genre.presenter.GenreRadioPresenter;
import com.melsario.genre.presenter.GenreRadioSongPresenter;
import com.melsario.genre.presenter.GenreSongPresenter;
import com.melsario.genre.presenter.IGenreArtistPresenter;
import com.melsario.genre.presenter.IGenrePresenter;
import com.melsario.genre.presenter.IGenreRadioPresenter;
import com.melsario.genre.presenter.IGenreRadioSongPresenter;
import com.melsario.genre.presenter.IGenreSongPresenter;
import com.melsario.mood.presenter.IMoodPlaylistPresenter;
import com.melsario.mood.presenter.IMoodPresenter;
import com.melsario.mood.presenter.IMoodSongPresenter;
import com.melsario.mood.presenter.MoodPlaylistPresenter;
import com.melsario.mood.presenter.MoodPresenter;
import com.melsario.mood.presenter.MoodSongPresenter;
import com.melsario.offline.OfflinePresenter;
import com.melsario.offline.download.IFileDownloadView;
import com.melsario.playlist.presenter.CreatorPlaylistPresenter;
import com.melsario.playlist.presenter.ICreatorPlaylistPresenter;
import com.melsario.playlist.presenter.IPlaylistPresenter;
import com.melsario.playlist.presenter.PlaylistPresenter;
import com.melsario.profile.presenter.IUserProfilePresenter;
import com.melsario.profile.presenter.UserProfilePresenter;
import com.melsario.repositories.coin.presenter.IPurchasePresenter;
import com.melsario.repositories.coin.presenter.PurchasePresenter;
import com.melsario.search.presenter.ISearchPresenter;
import com.melsario.search.presenter.SearchPresenterComplete;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {
    /**
     * Set once at construction and returned as-is by provideContext.
     */
    Application application;

    /**
     * Because the constructor takes an argument, Dagger cannot create this module; whoever builds
     * the component passes it in with the running Application.
     */
    public PresenterModule(Application application) {
        this.application = application;
    }

    /**
     * Unscoped, yet it returns the same Application object each time, so every Context consumer
     * shares the application context, which outlives any activity.
     */
    @Provides
    public Context provideContext() {
        return application;
    }

    /**
     * OfflinePresenter is handed out under IFileDownloadView, so code asking for that interface
     * receives the presenter.
     */
    @Provides
    public IFileDownloadView provideOfflinePresenter(OfflinePresenter presenter) {
        return presenter;
    }

    /**
     * None of these methods carries a scope annotation, so each request yields what the concrete
     * class's own binding yields: a new instance per injection unless that class is itself scoped.
     */
    @Provides
    public IAlbumPresenter provideAlbumPresenter(AlbumPresenter presenter) {
        return presenter;
    }

    @Provides
    public IUserProfilePresenter provideProfilePresenter(UserProfilePresenter presenter) {
        return presenter;
    }

    @Provides
    public IAuthPresenter provideAuthPresenter(AuthPresenter presenter) {
        return presenter;
    }

    /**
     * Search goes to SearchPresenterComplete; pointing screens at another search implementation
     * means changing only this parameter type.
     */
    @Provides
    public ISearchPresenter provideSearchPresenter(SearchPresenterComplete presenter) {
        return presenter;
    }

    /**
     * Each return type may be bound only once in the component; a second method returning
     * IPurchasePresenter would be a duplicate binding and fail compilation.
     */
    @Provides
    public IPurchasePresenter providePurchasePresenter(PurchasePresenter presenter) {
        return presenter;
    }

    @Provides
    public IMoodPresenter provideMoodPresenter(MoodPresenter presenter) {
        return presenter;
    }

    @Provides
    public IMoodSongPresenter provideMoodSongPresenter(MoodSongPresenter presenter) {
        return presenter;
    }

    @Provides
    public IMoodPlaylistPresenter provideMoodPlaylistPresenter(MoodPlaylistPresenter presenter) {
        return presenter;
    }

    @Provides
    public IPlaylistPresenter providePlaylistPresenter(PlaylistPresenter presenter) {
        return presenter;
    }

    /**
     * Dagger matches bindings only by type, so this method's name has no effect;
     * ICreatorPlaylistPresenter resolves to CreatorPlaylistPresenter.
     */
    @Provides
    public ICreatorPlaylistPresenter provideUserPlaylistPresenter(CreatorPlaylistPresenter presenter) {
        return presenter;
    }

    @Provides
    public IGenrePresenter provideGenrePresenter(GenrePresenter presenter) {
        return presenter;
    }

    @Provides
    public IGenreSongPresenter provideGenreSongPresenter(GenreSongPresenter presenter) {
        return presenter;
    }

    /**
     * Genre radio and genre radio song are separate interfaces with separate implementations, so a
     * screen receives the one matching the interface its field declares.
     */
    @Provides
    public IGenreRadioPresenter provideGenreRadioPresenter(GenreRadioPresenter presenter) {
        return presenter;
    }

    @Provides
    public IGenreRadioSongPresenter provideGenreRadioSongPresenter(GenreRadioSongPresenter presenter) {
        return presenter;
    }

    @Provides
    public IGenreArtistPresenter provideGenreArtistPresenter(GenreArtistPresenter presenter) {
        return presenter;
    }

    @Provides
    public IArtistPresenter provideArtistPresenter(ArtistPresenter presenter) {
        return presenter;
    }

    @Provides
    public IArtistSimilarPresenter provideArtistSimilarPresenter(ArtistSimilarPresenter presenter) {
        return presenter;
    }

    @Provides
    public IRecommendPresenter provideRecommendPresenter(RecommendPresenter presenter) {
        return presenter;
    }

    @Provides
    public IDiscoverPresenter provideDiscoverPresenter(DiscoverPresenter presenter) {
        return presenter;
    }

    @Provides
    public ILivePresenter provideLivePresenter(LivePresenter presenter) {
        return presenter;
    }

    /**
     * A new presenter interface follows the same pattern: a method returning the interface, with
     * the concrete type as its parameter and a constructor Dagger can call.
     */
    @Provides
    public IFavoritePresenter provideFavoritePresenter(FavoritePresenter presenter) {
        return presenter;
    }
}
