/*
 * Playlist selection with position, plus a parameterless onAddPlaylist callback.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.CreatorPlaylist;

public interface CreatorPlaylistListener {
    void onClicked(CreatorPlaylist playlist, int position);

    void onAddPlaylist();
}
