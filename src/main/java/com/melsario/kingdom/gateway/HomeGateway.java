/*
 * One Retrofit call that loads the whole home screen as a single Home object. The caller sets the
 * size and order of each section through query values and identifies the device with a header.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.Home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HomeGateway {

    @GET("home")
    Call<Home> getCoreHome(@Header("X-Device-Id") String deviceId,
                           @Query("trendingLimit") int trendingLimit,
                           @Query("albumsOrder") String albumsOrder,
                           @Query("albumsLimit") int albumsLimit,
                           @Query("artistsOrder") String artistsOrder,
                           @Query("artistsLimit") int artistsLimit,
                           @Query("mrLimit") int mrLimit);
}
