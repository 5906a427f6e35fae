/*
 * Retrofit declarations for reading one artist and a list of similar artists.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Artist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArtistGateway {

    /** One artist with albums, top songs, profile images and links. */
    @GET("artists/{slug}")
    Call<Artist> getArtistBySlug(@Path("slug") String slug);

    /**
     * Takes no paging parameters, so the server decides how many entries come back.
     */
    @GET("artists/{slug}/similar")
    Call<List<Artist>> getSimilarArtists(@Path("slug") String slug);
}
