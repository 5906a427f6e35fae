/*
 * Receives a single playlist looked up by slug, or a load-error signal.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.Playlist;

public interface IPlaylistView {
    void onPlaylistLoaded(Playlist playlist);

    void onPlaylistLoadError();
}
