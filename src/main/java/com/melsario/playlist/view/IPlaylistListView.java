/*
 * Receives a page of playlists loaded by type, or a load-error signal.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.Playlist;

import java.util.List;

public interface IPlaylistListView {
    void onPlaylistLoaded(List<Playlist> playlists);

    void onPlaylistLoadError();
}
