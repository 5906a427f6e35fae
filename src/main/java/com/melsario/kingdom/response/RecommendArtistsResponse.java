/*
 * Gson target wrapping a list of recommended artists under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.ArtistRecommend;

import java.util.ArrayList;

public class RecommendArtistsResponse {
    public ArrayList<ArtistRecommend> data;
}
