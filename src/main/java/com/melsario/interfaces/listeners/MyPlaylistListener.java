/*
 * Playlist selection with position; same shape as PlaylistListener.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Playlist;

public interface MyPlaylistListener {
    void onClicked(Playlist playlist, int position);
}
