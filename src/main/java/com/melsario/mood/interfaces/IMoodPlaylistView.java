/*
 * Callbacks through which a presenter delivers fetched playlists or reports a failed fetch.
 */
package com.melsario.mood.interfaces;

import com.melsario.kingdom.model.Playlist;

import java.util.List;

public interface IMoodPlaylistView {
    void onFetchPlaylistSuccess(List<Playlist> response);
    void onFetchError();

}
