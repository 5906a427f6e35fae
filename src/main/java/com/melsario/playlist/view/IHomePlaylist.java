/*
 * Receives the home playlist from PlaylistPresenter, or one of two failure signals.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.HomePlaylist;

public interface IHomePlaylist {
    void onPlaylistLoaded(HomePlaylist response);
    /**
     * PlaylistPresenter calls this on a transport failure, when there is no HTTP reply.
     */
    void onPlaylistLoadError();

    /**
     * PlaylistPresenter calls this when the server answers with a non-2xx status.
     */
    void onPlaylistLoadFailed();
}
