/*
 * Retrofit calls for coins: the coin and gift catalogues, the user's balance, spending coins on
 * gifts and crediting purchases. Every call except the coin catalogue sends Authorization and
 * X-Refresh-Token.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.ClaimBody;
import com.melsario.kingdom.request.GiftRequest;
import com.melsario.kingdom.response.BalanceResponse;
import com.melsario.kingdom.response.CoinResponse;
import com.melsario.kingdom.response.RedeemResponse;
import com.melsario.kingdom.response.search.GiftResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PurchaseGateway {

    /** The coin packs on sale. */
    @GET("coins")
    Call<CoinResponse> getCoin();

    /**
     * redeemGift and claim change this value on the server, so a balance read earlier goes stale
     * after either call.
     */
    @GET("me/balance")
    Call<BalanceResponse> getUserBalance(@Header("Authorization") String authorization,
                                         @Header("X-Refresh-Token") String refreshToken);

    /**
     * Unlike getCoin, the gift catalogue needs the user's tokens.
     */
    @GET("gifts")
    Call<GiftResponse> getGift(@Header("Authorization") String authorization,
                               @Header("X-Refresh-Token") String refreshToken);

    /** Sends a gift in a room; the coins come off the balance. */
    @POST("gifts/redeem")
    Call<RedeemResponse> redeemGift(@Header("Authorization") String authorization,
                                    @Header("X-Refresh-Token") String refreshToken,
                                    @Body GiftRequest body);

    /** Credits the coins of a store purchase. */
    @POST("coins/claim")
    Call<ResponseBody> claim(@Header("Authorization") String authorization,
                             @Header("X-Refresh-Token") String refreshToken,
                             @Body ClaimBody body);
}
