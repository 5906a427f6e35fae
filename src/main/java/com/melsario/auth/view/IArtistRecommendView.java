/*
 * Receives artist recommendations as a list on success, or a bare failure signal.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.model.ArtistRecommend;

import java.util.ArrayList;

public interface IArtistRecommendView {
    void onGetArtistRecommendSuccess(ArrayList<ArtistRecommend> artistTracks);
    void onGetArtistRecommendFail();
}
