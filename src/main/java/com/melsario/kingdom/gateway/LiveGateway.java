/*
 * Retrofit declarations for live rooms. Listings page with limit and offset, and room endpoints
 * take the room id as a path segment. Only the UGC session and ending a live send the signed-in
 * tokens.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.response.AvatarImagesResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.LiveRoomResponse;
import com.melsario.kingdom.response.LiveSessionResponse;
import com.melsario.kingdom.response.LiveV3Response;
import com.melsario.kingdom.response.UserInThisRoomResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveGateway {

    /** Live, rerun and scheduled rooms of one type. */
    @GET("lives")
    Call<LiveV3Response> getLiveV3(@Query("limit") int limit, @Query("offset") int offset, @Query("type") String type);

    /**
     * Paged like the other listings, but with no type filter.
     */
    @GET("lives/home")
    Call<LiveRoomResponse> getLiveHome(@Query("limit") int limit, @Query("offset") int offset);

    /** type: the room type; section: "live", "rerun" or "schedule". */
    @GET("lives/sections")
    Call<LiveRoomResponse> getSectionLive(@Query("limit") int limit, @Query("offset") int offset,
                                          @Query("type") String type, @Query("section") String section);

    /**
     * Sends no auth headers; reads one room's session by id.
     */
    @GET("lives/{roomId}")
    Call<LiveSessionResponse> getLiveSession(@Path("roomId") String roomId);

    /**
     * Same reply type as getLiveSession, but also sends X-Live-Token and X-Live-Client along with
     * the user tokens.
     */
    @GET("lives/{roomId}/ugc")
    Call<LiveSessionResponse> getLiveUgcSession(@Path("roomId") String roomId,
                                                @Header("Authorization") String authorization,
                                                @Header("X-Refresh-Token") String refreshToken,
                                                @Header("X-Live-Token") String liveToken,
                                                @Header("X-Live-Client") String liveClient);

    /**
     * Takes no parameters and returns the avatar image set in one response.
     */
    @GET("avatars")
    Call<AvatarImagesResponse> getAvatarImages();

    /**
     * A POST with no body; the room id and the tokens are all the server receives.
     */
    @POST("lives/{roomId}/end")
    Call<DefaultResponse> endLive(@Path("roomId") String roomId,
                                  @Header("Authorization") String authorization,
                                  @Header("X-Refresh-Token") String refreshToken);

    /**
     * Unauthenticated read of a room's audience, by room id.
     */
    @GET("lives/{roomId}/audience")
    Call<UserInThisRoomResponse> getUserInThisRoom(@Path("roomId") String roomId);
}
