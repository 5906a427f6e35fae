/*
 * Delivers a Favorite and a recent-track list together in one callback, or one failure signal.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Favorite;
import com.melsario.kingdom.model.Track;

import java.util.ArrayList;

public interface IMyMusicView extends IFavoriteUserView {

    void onMyMusicLoaded(Favorite favoriteData, ArrayList<Track> recentlyData);

    void onMyMusicLoadedFailure();
}
