/*
 * Callbacks a favorite-albums screen receives: a loaded album list or a failure signal.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Album;

import java.util.ArrayList;

public interface IFavoriteAlbumView extends IFavoriteUserView {

    void onFavoriteAlbumFailure();

    void onFavoriteAlbumLoaded(ArrayList<Album> data);
}
