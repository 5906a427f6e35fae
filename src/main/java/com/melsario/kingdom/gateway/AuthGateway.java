/*
 * Retrofit declarations for account endpoints. Calls made before sign-in carry only X-Device-Id.
 * Signed-in calls carry the access token as Authorization and the refresh token as
 * X-Refresh-Token. Logout also sends the device id and X-Push-Token.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.FacebookToken;
import com.melsario.kingdom.request.AuthRequest;
import com.melsario.kingdom.response.CreatorResponse;
import com.melsario.kingdom.response.DefaultResponse;
import com.melsario.kingdom.response.SuggestFriendsResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Accounts: sign-up, mail confirmation, log-in and log-out. The login bodies are read by the
 * caller as LoginResponse, for errors too.
 */
public interface AuthGateway {

    /**
     * The return type is an untyped ResponseBody, so the Gson converter does not parse it; the
     * caller does.
     */
    @POST("auth/login")
    Call<ResponseBody> login(@Body AuthRequest body, @Header("X-Device-Id") String deviceId);

    /**
     * Same reply handling as login, but the body is a FacebookToken instead of credentials.
     */
    @POST("auth/facebook")
    Call<ResponseBody> loginFacebook(@Body FacebookToken body, @Header("X-Device-Id") String deviceId);

    /**
     * signUp, resendEmail and forgotPassword all send an AuthRequest; each caller decides which of
     * its fields are filled.
     */
    @POST("auth/signup")
    Call<DefaultResponse> signUp(@Body AuthRequest body, @Header("X-Device-Id") String deviceId);

    @POST("auth/resend")
    Call<DefaultResponse> resendEmail(@Body AuthRequest body, @Header("X-Device-Id") String deviceId);

    @POST("auth/forgot")
    Call<DefaultResponse> forgotPassword(@Body AuthRequest body, @Header("X-Device-Id") String deviceId);

    /**
     * Sends no body, only the two token headers.
     */
    @POST("users")
    Call<CreatorResponse> createUser(@Header("Authorization") String authorization,
                                     @Header("X-Refresh-Token") String refreshToken);

    /**
     * The reply is untyped; the push token is sent next to the device id.
     */
    @POST("auth/logout")
    Call<ResponseBody> logout(@Header("Authorization") String authorization,
                              @Header("X-Refresh-Token") String refreshToken,
                              @Header("X-Device-Id") String deviceId,
                              @Header("X-Push-Token") String pushToken);

    /**
     * Sends only the two tokens and no query parameters.
     */
    @GET("me/suggestions")
    Call<SuggestFriendsResponse> getSuggestFriends(@Header("Authorization") String authorization,
                                                   @Header("X-Refresh-Token") String refreshToken);
}
