/*
 * Recommendation calls: artist picks send no headers, while playlist picks send the user's tokens.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.response.PlaylistForYouResponse;
import com.melsario.kingdom.response.RecommendArtistsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface RecommendGateway {

    @GET("recommend/artists")
    Call<RecommendArtistsResponse> getRecommendArtists();

    /**
     * Returns a wrapped PlaylistForYouResponse, not a bare list.
     */
    @GET("recommend/playlists")
    Call<PlaylistForYouResponse> getPlaylistForYou(@Header("Authorization") String authorization,
                                                   @Header("X-Refresh-Token") String refreshToken);
}
