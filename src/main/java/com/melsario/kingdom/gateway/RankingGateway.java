/*
 * Retrofit calls that read the ranking list and report plays. countRanking sends an X-Api-Token
 * instead of user tokens and returns Void, so only its status matters.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.ChartTrack;
import com.melsario.kingdom.request.CounterRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RankingGateway {

    /**
     * An unpaged, unauthenticated list of the ChartTrack type that ChartGateway also returns.
     */
    @GET("rankings")
    Call<List<ChartTrack>> getRankingMusicList();

    /** Counts one play of the track in the body. */
    @POST("rankings/count")
    Call<Void> countRanking(@Header("X-Api-Token") String apiToken, @Body CounterRequest body);
}
