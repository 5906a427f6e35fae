/*
 * Declares the favourites presenter: attaching a view or listener, adding and removing favourites
 * of four kinds, checking whether an item is stored locally, fetching server lists, and pushing
 * unsynced tracks. The attachView overloads choose which target later results go to, and one of
 * them must run before any method that reads tokens from preferences.
 */
package com.melsario.favorite.presenter;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.model.TrackModel;
import com.melsario.favorite.view.IFavoriteUserView;
import com.melsario.favorite.view.ILibraryView;
import com.melsario.interfaces.listeners.FavoriteListener;

public interface IFavoritePresenter {

    void attachView(Context context);

    void attachView(Context context, ILibraryView libraryView);

    void attachView(Context context, IFavoriteUserView favoriteUserView);

    void attachView(Context context, FavoriteListener favoriteListener);

    void addFavorite(MediaMetadataCompat metadataCompat);

    void addFavorite(AlbumModel model);

    void addFavorite(PlaylistModel model);

    void addFavorite(TrackModel model);

    void unFavorite(MediaMetadataCompat metadataCompat);

    void unFavorite(AlbumModel model);

    void unFavorite(PlaylistModel model);

    void unFavorite(TrackModel model);

    /**
     * Although the parameter is named bearer, the implementation expects a bare token and adds the
     * Bearer prefix itself.
     */
    void getFavoriteTracksFromService(String bearer, String refreshToken);

    void getFavoriteAlbumsFromService(String bearer, String refreshToken);

    void getFavoritePlaylistsFromService(String bearer, String refreshToken);

    void getUserProfile(String bearer, String refreshToken);

    void checkEmptySlug();

    /**
     * The isFavorite overloads and the album and playlist checks answer from local storage only.
     */
    boolean isFavorite(MediaMetadataCompat metadataCompat);

    boolean isFavoriteAlbum(String slug);

    boolean isFavoritePlaylist(String slug);

    boolean isFavorite(String musicSlug);

    void syncFavorite();

    /**
     * The implementation passes music, album or playlist as itemType and marks tracks synced only
     * for music.
     */
    void postFavoriteToService(String accessToken, String refreshToken, String itemType, String itemSlug);

    void deleteFavorite(String accessToken, String refreshToken, String itemType, String itemSlug);
}
