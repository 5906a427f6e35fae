/*
 * Callbacks for favorite tracks: the loaded list, or a failure carrying no detail.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Track;

import java.util.ArrayList;

public interface IFavoriteTrackView extends IFavoriteUserView {

    void onFavoriteTrackFailure();

    void onFavoriteTrackLoaded(ArrayList<Track> data);
}
