/*
 * Declares another presenter contract: three playlist requests that return nothing, and one
 * attachView overload for each of three view types.
 */
package com.melsario.playlist.presenter;

import com.melsario.playlist.view.IHomePlaylist;
import com.melsario.playlist.view.IPlaylistListView;
import com.melsario.playlist.view.IPlaylistView;

public interface IPlaylistPresenter {

    void getHomePlaylist();

    /**
     * Combines a slug with page and per_page values.
     */
    void loadPlaylistByType(String slug, int page,int per_page);

    void getPlaylistBySlug(String slug);

    void attachView(IHomePlaylist view);

    void attachView(IPlaylistListView view);

    void attachView(IPlaylistView view);



}
