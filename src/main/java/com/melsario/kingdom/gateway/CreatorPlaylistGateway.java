/*
 * Retrofit declarations for user-made playlists: creating and updating through multipart forms,
 * adding and removing songs, reading the caller's own, public and favorited playlists, deleting,
 * and favoriting. Calls on a user's data send the access token as Authorization and the refresh
 * token as X-Refresh-Token, and the favorite calls add X-Device-Id. In the multipart methods, text
 * fields are RequestBody parts and the privacy flag is a plain boolean part, which the converter
 * serializes. Lists come back as CreatorPlaylistListResponse, single playlists as
 * CreatorPlaylistResponse, and deletions and favorites as DefaultResponse.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.request.AddSongRequest;
import com.melsario.kingdom.request.FavoritePlaylistRequest;
import com.melsario.kingdom.response.CreatorPlaylistListResponse;
import com.melsario.kingdom.response.CreatorPlaylistResponse;
import com.melsario.kingdom.response.DefaultResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Playlists that users make. Part and parameter names say what the callers put in them, which is
 * not always what the presenter's parameter is called (the presenter passes the user id and name
 * as "tags" and "coverId", and the file action as "title" on update).
 */
public interface CreatorPlaylistGateway {

    /** image may be null (no cover). */
    @Multipart
    @POST("creator-playlists")
    Call<CreatorPlaylistResponse> addPlaylist(@Part MultipartBody.Part image,
                                              @Part("title") RequestBody title,
                                              @Part("isPrivate") boolean privateFlag,
                                              @Part("userId") RequestBody userId,
                                              @Part("userName") RequestBody userName,
                                              @Part("description") RequestBody description,
                                              @Header("Authorization") String authorization,
                                              @Header("X-Refresh-Token") String refreshToken);

    /** action: "INSERT" (new cover in image), "DELETE" (remove the cover) or "". */
    @Multipart
    @PUT("creator-playlists/{id}")
    Call<CreatorPlaylistResponse> updatePlaylist(@Path("id") String id,
                                                 @Part MultipartBody.Part image,
                                                 @Part("action") RequestBody action,
                                                 @Part("title") RequestBody title,
                                                 @Part("isPrivate") boolean privateFlag,
                                                 @Part("description") RequestBody description,
                                                 @Header("Authorization") String authorization,
                                                 @Header("X-Refresh-Token") String refreshToken);

    /**
     * What to add travels in the AddSongRequest JSON body; the path names no playlist, unlike
     * deleteSongInPlaylist.
     */
    @POST("creator-playlists/songs")
    Call<CreatorPlaylistResponse> addSongToPlaylist(@Body AddSongRequest body,
                                                    @Header("Authorization") String authorization,
                                                    @Header("X-Refresh-Token") String refreshToken);

    /** One of the caller's own playlists. */
    @GET("creator-playlists/{id}")
    Call<CreatorPlaylistResponse> getPlaylistByPlaylistId(@Path("id") String id,
                                                          @Header("Authorization") String authorization,
                                                          @Header("X-Refresh-Token") String refreshToken);

    /** perPage 0 means all of them. */
    @GET("me/creator-playlists")
    Call<CreatorPlaylistListResponse> getPlaylistByUser(@Header("Authorization") String authorization,
                                                        @Header("X-Refresh-Token") String refreshToken,
                                                        @Query("page") int page,
                                                        @Query("perPage") int perPage);

    /**
     * The signed-in user's favorites, with no paging parameters, unlike getPlaylistByUser.
     */
    @GET("me/creator-playlists/favorites")
    Call<CreatorPlaylistListResponse> getPlaylistByFavorite(@Header("Authorization") String authorization,
                                                            @Header("X-Refresh-Token") String refreshToken);

    /**
     * Reads a playlist through its public path; the caller's tokens are sent too.
     */
    @GET("creator-playlists/{id}/public")
    Call<CreatorPlaylistResponse> getPublicPlaylist(@Path("id") String id,
                                                    @Header("Authorization") String authorization,
                                                    @Header("X-Refresh-Token") String refreshToken);

    /** Public playlists by sort ("latest"); the callers pass a page size and an item offset. */
    @GET("creator-playlists")
    Call<CreatorPlaylistListResponse> getNewestPlaylist(@Query("limit") int limit,
                                                        @Query("offset") int offset,
                                                        @Query("sort") String sort);

    /**
     * Retrofit matches arguments by annotation, so the tokens coming before the userId path value
     * only matters to callers.
     */
    @GET("users/{userId}/creator-playlists")
    Call<CreatorPlaylistListResponse> getPublicPlaylistByUserId(@Header("Authorization") String authorization,
                                                                @Header("X-Refresh-Token") String refreshToken,
                                                                @Path("userId") String userId);

    /**
     * Removes the whole playlist by id; the reply is a DefaultResponse, not the removed playlist.
     */
    @DELETE("creator-playlists/{id}")
    Call<DefaultResponse> deletePlaylist(@Path("id") String id,
                                         @Header("Authorization") String authorization,
                                         @Header("X-Refresh-Token") String refreshToken);

    /** The callers pass the song's slug first, then the playlist id. */
    @DELETE("creator-playlists/{playlistId}/songs/{slug}")
    Call<DefaultResponse> deleteSongInPlaylist(@Path("slug") String slug,
                                               @Path("playlistId") String playlistId,
                                               @Header("Authorization") String authorization,
                                               @Header("X-Refresh-Token") String refreshToken);

    /**
     * The playlist to favorite travels in the JSON body; unfavoriteCreatorPlaylist sends the same
     * request type.
     */
    @POST("creator-playlists/favorites")
    Call<DefaultResponse> favoriteCreatorPlaylist(@Header("Authorization") String authorization,
                                                  @Header("X-Refresh-Token") String refreshToken,
                                                  @Header("X-Device-Id") String deviceId,
                                                  @Body FavoritePlaylistRequest body);

    @HTTP(method = "DELETE", path = "creator-playlists/favorites", hasBody = true)
    Call<DefaultResponse> unfavoriteCreatorPlaylist(@Header("Authorization") String authorization,
                                                    @Header("X-Refresh-Token") String refreshToken,
                                                    @Header("X-Device-Id") String deviceId,
                                                    @Body FavoritePlaylistRequest body);
}
