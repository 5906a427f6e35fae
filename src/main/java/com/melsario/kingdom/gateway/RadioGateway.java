/*
 * Retrofit calls for radios: one lists radio genres with a filter, an order and a limit, the other
 * lists one radio's tracks.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Genre;
import com.melsario.kingdom.model.Track;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RadioGateway {

    /** The genres that have a radio. */
    @GET("radios")
    Call<List<Genre>> getRadio(@Query("isRadio") String isRadio, @Query("order") String order, @Query("limit") int limit);

    /**
     * The tracks of the radio with this slug, as one unpaged list.
     */
    @GET("radios/{slug}/musics")
    Call<List<Track>> getMusicByRadioSlug(@Path("slug") String slug);
}
