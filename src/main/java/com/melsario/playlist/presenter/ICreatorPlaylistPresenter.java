/*
 * Contract implemented by CreatorPlaylistPresenter: the request methods start asynchronous
 * playlist operations and return nothing, and the attachView overloads register the views that
 * later receive their results. Each request reports only to the view type its implementation
 * reads, so callers must attach that view first.
 */
package com.melsario.playlist.presenter;

import com.melsario.playlist.view.IAddPlaylistView;
import com.melsario.playlist.view.IAddSongToPlaylistView;
import com.melsario.playlist.view.ICreatorPlaylistDeleteView;
import com.melsario.playlist.view.ICreatorPlaylistFavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistListView;
import com.melsario.playlist.view.ICreatorPlaylistUnfavoriteView;
import com.melsario.playlist.view.ICreatorPlaylistView;

import java.io.File;

public interface ICreatorPlaylistPresenter {
    void addPlaylist(File art, String title, String detail, String tags, String coverId, boolean privateFlag, String access, String refresh);

    /**
     * The fifth parameter is named slug here, but the implementation sends it as the tags form
     * field.
     */
    void updatePlaylist(String id, File art, String title, String detail, String slug, boolean privateFlag, String access, String refresh);

    /**
     * The String parameter becomes the playlist id inside AddSongRequest.
     */
    void addSongToPlaylist(int songId, String slug, String access, String refresh);

    void getPlaylistByPlaylistId(String id, String access, String refresh);

    /**
     * page and per_page are forwarded to the gateway unchanged.
     */
    void getPlaylistByUserId(String access, String refresh,int page,int per_page);

    void getPlaylistByFavorite(String access, String refresh);

    /**
     * The implementation passes this value to the gateway as its first argument.
     */
    void getPublicPlaylist(String slug, String access, String refresh);

    /**
     * The only request method here that takes no tokens.
     */
    void getNewestPlaylist(int page, int per_page);

    void getPublicPlaylistByUserId(String access, String refresh, String id);

    void deletePlaylist(String id, String access,String refresh);

    void deleteSongInPlaylist(String id, String songId, String access, String refresh);

    /**
     * The implementation sends the String as the slug and puts the int into
     * FavoritePlaylistRequest.
     */
    void favoritePlaylist(String access, String refresh, String id,int userId);

    void unFavoritePlaylist(String access, String refresh, String id,int userId);

    void attachView(IAddPlaylistView view);

    void attachView(IAddSongToPlaylistView view);

    void attachView(IAddSongToPlaylistView view2, ICreatorPlaylistDeleteView view3);

    void attachView(IAddPlaylistView view, IAddSongToPlaylistView view2);

    void attachView(ICreatorPlaylistListView view);

    void attachView(ICreatorPlaylistListView view, ICreatorPlaylistDeleteView view2);

    void attachView(ICreatorPlaylistView view);

    void attachView(ICreatorPlaylistView view, ICreatorPlaylistDeleteView view2);

    /**
     * The only overload that registers the favorite and unfavorite views.
     */
    void attachView(ICreatorPlaylistView view, ICreatorPlaylistDeleteView view2, ICreatorPlaylistFavoriteView view3, ICreatorPlaylistUnfavoriteView view4);

    void attachView(ICreatorPlaylistDeleteView view);
}
