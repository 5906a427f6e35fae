/*
 * A single Retrofit call fetching chart entries, capped by the limit query value.
 */
package com.melsario.kingdom.gateway;

import com.melsario.kingdom.model.ChartTrack;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChartGateway {

    @GET("charts")
    Call<List<ChartTrack>> getChartMusicList(@Query("limit") int limit);
}
