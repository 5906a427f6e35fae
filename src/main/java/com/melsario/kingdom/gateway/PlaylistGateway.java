/*
 * Retrofit calls for editorial playlists: a paged list filtered by type, one playlist by slug, and
 * the home selection.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.HomePlaylist;
import com.melsario.kingdom.model.Playlist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlaylistGateway {

    /** The callers pass the number of playlists already loaded as the second argument. */
    @GET("playlists")
    Call<List<Playlist>> getAllPlaylistByType(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The whole playlist by slug, with no paging.
     */
    @GET("playlists/{slug}")
    Call<Playlist> getPlaylistBySlug(@Path("slug") String slug);

    /**
     * Takes no parameters and returns one HomePlaylist object.
     */
    @GET("playlists/home")
    Call<HomePlaylist> getHomePlaylist();
}
