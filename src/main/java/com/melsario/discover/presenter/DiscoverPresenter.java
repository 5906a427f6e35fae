/*
 * Loads the discover screen's data with two asynchronous requests run one after the other. The
 * first is a home request built from the device UUID and fixed limits. The second is a ranking
 * request whose list is attached to that home object before the combined result goes to the view.
 * The injected gateways and context must be set before fetch is called, and the view must be
 * attached before the callbacks fire. Each path ends in one view call: success with the combined
 * home, or an error carrying the exception or the HTTP code.
 */
package com.melsario.discover.presenter;

import android.content.Context;

import com.melsario.Utility;
import com.melsario.discover.view.IDiscoverView;
import com.melsario.kingdom.gateway.HomeGateway;
import com.melsario.kingdom.gateway.RankingGateway;
import com.melsario.kingdom.model.ChartTrack;
import com.melsario.kingdom.model.Home;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class DiscoverPresenter implements IDiscoverPresenter {

    /**
     * These limits and order strings are passed to getCoreHome by position, so their order in that
     * call must match the method's parameter order; the albums and artists order strings are sent
     * exactly as written.
     */
    private static final int PARAM_TRENDING_LIMIT = 20;
    private static final int PARAM_ALBUMS_LIMIT = 20;
    private static final String PARAM_ALBUMS_ORDER = "-_id";
    private static final int PARAM_ARTISTS_LIMIT = 20;
    private static final String PARAM_ARTISTS_ORDER = "-_id";
    private static final int PARAM_MR_LIMIT = 20;
    @Inject
    HomeGateway gateway;
    @Inject
    RankingGateway rankingGateway;
    @Inject
    Context mContext;


    @Inject
    public DiscoverPresenter() {
    }

    /**
     * Set by attachView or by the two-argument constructor; the injection constructor leaves it
     * null until attachView runs.
     */
    IDiscoverView view;

    public DiscoverPresenter(Context mContext, IDiscoverView view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void fetch() {
        // The device UUID comes from Utility and uses the injected context, so mContext must
        // already be set.
        gateway.getCoreHome(
                Utility.getUUID(mContext),
                PARAM_TRENDING_LIMIT,
                PARAM_ALBUMS_ORDER,
                PARAM_ALBUMS_LIMIT,
                PARAM_ARTISTS_ORDER,
                PARAM_ARTISTS_LIMIT,
                PARAM_MR_LIMIT
        ).enqueue(new Callback<Home>() {
            @Override
            public void onResponse(Call<Home> call, Response<Home> response) {
                // A non-2xx reply or an empty body is reported to the view through onFetchError.
                if (response.isSuccessful() && response.body() != null) {
                    // Kept in a local so the nested ranking callback can add the chart to it
                    // later.
                    Home homeResponse = response.body();

                    // The ranking request starts only after a successful home reply, so the two
                    // requests never run in parallel.
                    rankingGateway.getRankingMusicList().enqueue(new Callback<List<ChartTrack>>() {

                        @Override
                        public void onResponse(Call<List<ChartTrack>> call,
                                               Response<List<ChartTrack>> response) {
                            // The ranking reply's status is not checked here: for a non-2xx reply
                            // body() is null, so the chart becomes null and onFetchSuccess still
                            // runs.
                            homeResponse.setChart((ArrayList) response.body());
                            view.onFetchSuccess(homeResponse);
                        }

                        // A failed chart request is reported to the view, even though the home
                        // data already arrived.
                        @Override
                        public void onFailure(Call<List<ChartTrack>> call,
                                              Throwable t) {
                            view.onFetchError(t);
                        }
                    });


                } else {
                    // A failed request gives, for example, "Home request failed: HTTP 500"; a 2xx
                    // reply with an empty body gives the same message with its own code, such as
                    // 204.
                    view.onFetchError(new Exception("Home request failed: HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Home> call, Throwable t) {
                // Transport failures reach onFetchError here; HTTP error codes are reported in
                // onResponse above.
                view.onFetchError(t);
            }
        });
    }

    @Override
    public void attachView(IDiscoverView view) {
        // Replaces any earlier view; callbacks already in flight read this field when they fire,
        // so they report to the most recently attached view.
        this.view = view;
    }

}
