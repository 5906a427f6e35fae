/*
 * Receives the loaded list of PlaylistForYou recommendations, or an error signal that carries no
 * details.
 */
package com.melsario.discover.view;

import com.melsario.kingdom.model.PlaylistForYou;

import java.util.ArrayList;

public interface IPlaylistForYouView {

    void onPlaylistForYouLoaded(ArrayList<PlaylistForYou> recommendPlaylists);

    void onPlaylistForYouError();
}
