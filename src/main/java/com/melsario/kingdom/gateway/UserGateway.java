/*
 * Declares the user-account HTTP endpoints as a Retrofit interface. Retrofit turns each method
 * into a request whose path is resolved against the base URL of the Retrofit instance that creates
 * it. Each method returns a Call, and nothing is sent until the caller executes or enqueues it.
 * Every method except getAssets carries the same two headers, the Authorization value and the
 * X-Refresh-Token value, and callers must supply both on each call. Request bodies
 * (FavoriteRequest, UserProfileRequest, FcmRequest) are serialized by the converter registered on
 * that Retrofit instance, which also parses each reply into the declared response type.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.request.FavoriteRequest;
import com.melsario.kingdom.request.FcmRequest;
import com.melsario.kingdom.request.UserProfileRequest;
import com.melsario.kingdom.response.AssetResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.FavoriteResponse;
import com.melsario.kingdom.response.FollowersResponse;
import com.melsario.kingdom.response.FollowingResponse;
import com.melsario.kingdom.response.IncomeResponse;
import com.melsario.kingdom.response.UserProfileResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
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
 * The signed-in user's profile, favourites, follows and income, and other users' public data.
 */
public interface UserGateway {

    /** limit 0 means all. */
    @GET("me/favorites")
    Call<FavoriteResponse> getFavorites(@Header("Authorization") String authorization,
                                        @Header("X-Refresh-Token") String refreshToken,
                                        @Query("limit") int limit);

    /**
     * Sends no body and no query; only the two auth headers identify whose profile is read.
     */
    @GET("me/profile")
    Call<FavoriteResponse> getUserProfile(@Header("Authorization") String authorization,
                                          @Header("X-Refresh-Token") String refreshToken);

    /**
     * Adds a favourite described by the FavoriteRequest body; unfavorite sends the same body type
     * to the same path.
     */
    @POST("me/favorites")
    Call<FavoriteResponse> favorite(@Header("Authorization") String authorization,
                                    @Header("X-Refresh-Token") String refreshToken,
                                    @Body FavoriteRequest body);

    @HTTP(method = "DELETE", path = "me/favorites", hasBody = true)
    Call<FavoriteResponse> unfavorite(@Header("Authorization") String authorization,
                                      @Header("X-Refresh-Token") String refreshToken,
                                      @Body FavoriteRequest body);

    /** limit 0 means all. */
    @GET("me/recent")
    Call<List<Track>> getRecentlyPlayed(@Header("Authorization") String authorization,
                                        @Header("X-Refresh-Token") String refreshToken,
                                        @Header("X-Device-Id") String deviceId,
                                        @Query("limit") int limit);

    /**
     * The callers put the file action ("INSERT", "DELETE" or "") in the presenter's displayName,
     * the name in bio, the bio in website and the username in location; a null part is left out.
     */
    @Multipart
    @PUT("me/profile")
    Call<FavoriteResponse> updateUserProfile(@Header("Authorization") String authorization,
                                             @Header("X-Refresh-Token") String refreshToken,
                                             @Part MultipartBody.Part image,
                                             @Part("action") RequestBody action,
                                             @Part("name") RequestBody name,
                                             @Part("bio") RequestBody bio,
                                             @Part("username") RequestBody username);

    /**
     * Like the other me/ paths, the user is identified only by the auth headers.
     */
    @GET("me/income")
    Call<IncomeResponse> getIncome(@Header("Authorization") String authorization,
                                   @Header("X-Refresh-Token") String refreshToken);

    /**
     * Retrofit substitutes uid into the path and URL-encodes it. Here uid comes first and the
     * headers after, unlike the by-uid follow lists. All three parameters are Strings, so swapped
     * arguments still compile and send the wrong values.
     */
    @GET("users/{uid}")
    Call<UserProfileResponse> getPublicProfile(@Path("uid") String uid,
                                               @Header("Authorization") String authorization,
                                               @Header("X-Refresh-Token") String refreshToken);

    /**
     * The account to follow goes in the UserProfileRequest body, which comes before the headers in
     * this signature.
     */
    @POST("me/following")
    Call<DefaultResponse> follow(@Body UserProfileRequest body,
                                 @Header("Authorization") String authorization,
                                 @Header("X-Refresh-Token") String refreshToken);

    @HTTP(method = "DELETE", path = "me/following", hasBody = true)
    Call<DefaultResponse> unfollow(@Body UserProfileRequest body,
                                   @Header("Authorization") String authorization,
                                   @Header("X-Refresh-Token") String refreshToken);

    /**
     * Lists the accounts the signed-in user follows; getFollowingByUid returns the same type for
     * another user.
     */
    @GET("me/following")
    Call<FollowingResponse> getFollowing(@Header("Authorization") String authorization,
                                         @Header("X-Refresh-Token") String refreshToken);

    @GET("me/followers")
    Call<FollowersResponse> getFollowers(@Header("Authorization") String authorization,
                                         @Header("X-Refresh-Token") String refreshToken);

    /**
     * Headers come first and uid last, the reverse of getPublicProfile.
     */
    @GET("users/{uid}/following")
    Call<FollowingResponse> getFollowingByUid(@Header("Authorization") String authorization,
                                              @Header("X-Refresh-Token") String refreshToken,
                                              @Path("uid") String uid);

    /**
     * Same argument order as getFollowingByUid: headers first, uid last.
     */
    @GET("users/{uid}/followers")
    Call<FollowersResponse> getFollowersByUid(@Header("Authorization") String authorization,
                                              @Header("X-Refresh-Token") String refreshToken,
                                              @Path("uid") String uid);

    /** 200 when the name is free (or already the caller's), 409 when it is taken. */
    @GET("usernames/{username}")
    Call<DefaultResponse> getUsernameAvailable(@Header("Authorization") String authorization,
                                               @Header("X-Refresh-Token") String refreshToken,
                                               @Path("username") String username);

    /**
     * The only call with no auth headers, so it does not depend on a signed-in session.
     */
    @GET("assets")
    Call<AssetResponse> getAssets();

    /**
     * Sends the FcmRequest body to me/fcm-token for the user named by the auth headers.
     */
    @POST("me/fcm-token")
    Call<DefaultResponse> syncFcmToken(@Body FcmRequest body,
                                       @Header("Authorization") String authorization,
                                       @Header("X-Refresh-Token") String refreshToken);
}
