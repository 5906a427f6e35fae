/*
 * Receives one loaded creator playlist, or notice that loading it failed.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.CreatorPlaylist;

public interface ICreatorPlaylistView {
    void onCreatorPlaylistLoaded(CreatorPlaylist creatorPlaylist);

    void onCreatorPlaylistLoadedError();
}
