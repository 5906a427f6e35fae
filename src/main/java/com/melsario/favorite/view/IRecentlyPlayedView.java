/*
 * Receives recently played tracks as a List, or one error signal covering every failure.
 */
package com.melsario.favorite.view;

import com.melsario.kingdom.model.Track;

import java.util.List;

public interface IRecentlyPlayedView extends IFavoriteUserView {

    void onFetchRecentlyPlayedSuccess(List<Track> data);

    void onFetchError();
}
