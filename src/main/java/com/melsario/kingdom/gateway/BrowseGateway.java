/*
 * Retrofit declarations for browsing by genre and mood. Genre endpoints take the genre slug as a
 * path segment, except getGenreArtists, which queries by genre name. Mood endpoints take
 * comma-joined tags rather than an id.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Genre;
import com.melsario.kingdom.model.GenreRadio;
import com.melsario.kingdom.model.Mood;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Radio;
import com.melsario.kingdom.model.Track;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BrowseGateway {

    /**
     * A null order leaves the query parameter out of the request.
     */
    @GET("genres")
    Call<List<Genre>> getGenre(@Query("order") String order);

    /**
     * getGenreRadioSongBySlug needs this same genre slug plus one radio's slug.
     */
    @GET("genres/{genreSlug}/radios")
    Call<List<Radio>> getGenreRadio(@Path("genreSlug") String genreSlug);

    /**
     * Returns a single GenreRadio object, not a list.
     */
    @GET("genres/{genreSlug}/radios/{radioSlug}")
    Call<GenreRadio> getGenreRadioSongBySlug(@Path("genreSlug") String genreSlug, @Path("radioSlug") String radioSlug);

    /**
     * Takes no parameters and returns all moods in one unpaged list.
     */
    @GET("moods")
    Call<List<Mood>> getMood();

    /** tags: a mood's tags joined with ",". */
    @GET("moods/playlists")
    Call<List<Playlist>> getMoodPlaylist(@Query("tags") String tags);

    /** Artists of the genre with this name; order is "popular", "newest", "a-z" or "z-a". */
    @GET("genres/artists")
    Call<List<Artist>> getGenreArtists(@Query("genre") String genreName, @Query("order") String order);

    /** Songs of a genre; order is "popular" or "random". */
    @GET("genres/{genreSlug}/songs")
    Call<List<Track>> getGenreSongs(@Path("genreSlug") String genreSlug, @Query("order") String order);

    /** tags: a mood's tags joined with ",". */
    @GET("moods/songs")
    Call<List<Track>> getMoodSongs(@Query("tags") String tags);
}
