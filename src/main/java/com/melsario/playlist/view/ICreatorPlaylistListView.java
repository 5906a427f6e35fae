/*
 * Receives a loaded list of creator playlists, or a signal that loading failed.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.CreatorPlaylist;

import java.util.ArrayList;

public interface ICreatorPlaylistListView {
    void onLoadedSuccess(ArrayList<CreatorPlaylist> response);

    void onLoadedFail();
}
