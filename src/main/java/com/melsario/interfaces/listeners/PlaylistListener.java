/*
 * Playlist selection with position; same shape as MyPlaylistListener.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Playlist;

public interface PlaylistListener {
    void onClicked(Playlist playlist, int position);
}
