/*
 * Retrofit calls that fetch tracks in bulk by comma-joined ids or one at a time by slug.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Track;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MusicGateway {

    /** ids: track ids joined with ",". */
    @GET("musics")
    Call<List<Track>> listMusicSlug(@Query("ids") String ids);

    /**
     * Looks up a single track by slug, not by id.
     */
    @GET("musics/{slug}")
    Call<Track> getMusicBySlug(@Path("slug") String slug);
}
