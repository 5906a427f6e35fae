/*
 * Retrofit declarations for search. searchByKeyword asks for every section at once, with a
 * separate size for each. The six section methods send identical requests to search/sections and
 * differ only in name, so the type argument alone picks the section. searchCoreByKeyword uses its
 * own path. Every request sends the user's tokens with the keyword.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.response.search.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Catalogue search. Every answer has all six sections; the per-section searches fill only the
 * section named by type ("album", "artist", "song", "playlist", "creator_playlist",
 * "user_profile") and take the number of items already loaded as offset.
 */
public interface SearchGateway {

    /**
     * Each limit sizes its own section of the reply. Int limits are always sent, because
     * primitives are never null and Retrofit drops only null query values.
     */
    @GET("search")
    Call<SearchResponse> searchByKeyword(@Query("keyword") String keyword,
                                         @Query("albumLimit") int albumLimit,
                                         @Query("artistLimit") int artistLimit,
                                         @Query("playlistLimit") int playlistLimit,
                                         @Query("songLimit") int songLimit,
                                         @Query("creatorPlaylistLimit") int creatorPlaylistLimit,
                                         @Query("userProfileLimit") int userProfileLimit,
                                         @Header("Authorization") String authorization,
                                         @Header("X-Refresh-Token") String refreshToken);

    /**
     * Despite the name, the section returned is whatever type says. Example: type "album", limit
     * 20 and offset 40 ask for the third page of 20 albums.
     */
    @GET("search/sections")
    Call<SearchResponse> searchAlbumByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                              @Query("limit") int limit, @Query("offset") int offset,
                                              @Header("Authorization") String authorization,
                                              @Header("X-Refresh-Token") String refreshToken);

    /**
     * Same request as searchAlbumByKeyword; only the type value passed decides the section.
     */
    @GET("search/sections")
    Call<SearchResponse> searchArtistByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                               @Query("limit") int limit, @Query("offset") int offset,
                                               @Header("Authorization") String authorization,
                                               @Header("X-Refresh-Token") String refreshToken);

    /**
     * To load more, pass the number of songs already shown as offset: with 30 shown and limit 15,
     * offset 30 fetches items 31 to 45.
     */
    @GET("search/sections")
    Call<SearchResponse> searchSongByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                             @Query("limit") int limit, @Query("offset") int offset,
                                             @Header("Authorization") String authorization,
                                             @Header("X-Refresh-Token") String refreshToken);

    /**
     * The reply is a full SearchResponse, so the caller reads only the section that matches type.
     */
    @GET("search/sections")
    Call<SearchResponse> searchPlaylistByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                                 @Query("limit") int limit, @Query("offset") int offset,
                                                 @Header("Authorization") String authorization,
                                                 @Header("X-Refresh-Token") String refreshToken);

    /**
     * Offset counts items, not pages; pass the current list size after each load.
     */
    @GET("search/sections")
    Call<SearchResponse> searchCreatorPlaylistByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                                        @Query("limit") int limit, @Query("offset") int offset,
                                                        @Header("Authorization") String authorization,
                                                        @Header("X-Refresh-Token") String refreshToken);

    /**
     * All four query values must be supplied; keyword and type are sent as given.
     */
    @GET("search/sections")
    Call<SearchResponse> searchUserProfileByKeyword(@Query("keyword") String keyword, @Query("type") String type,
                                                    @Query("limit") int limit, @Query("offset") int offset,
                                                    @Header("Authorization") String authorization,
                                                    @Header("X-Refresh-Token") String refreshToken);

    /** Songs, artists, albums and playlists only. */
    @GET("search/core")
    Call<SearchResponse> searchCoreByKeyword(@Query("keyword") String keyword,
                                             @Query("artistLimit") int artistLimit,
                                             @Query("songLimit") int songLimit,
                                             @Query("albumLimit") int albumLimit,
                                             @Query("playlistLimit") int playlistLimit,
                                             @Header("Authorization") String authorization,
                                             @Header("X-Refresh-Token") String refreshToken);
}
