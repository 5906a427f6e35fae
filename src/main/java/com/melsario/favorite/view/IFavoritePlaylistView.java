/*
 * Callbacks for loading favorite playlists, delivering either the fetched list of playlists or a
 * bare failure notice.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Playlist;

import java.util.ArrayList;

public interface IFavoritePlaylistView extends IFavoriteUserView {

    void onFavoritePlaylistFailure();

    void onFavoritePlaylistLoaded(ArrayList<Playlist> data);
}
