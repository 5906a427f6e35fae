/*
 * Requests a chart of twenty tracks from ChartGateway and hands the outcome to an IChartView. The
 * constructor stores the view and at once asks the application component to inject the gateway, so
 * loadChart can be called right after construction. loadChart enqueues an asynchronous Retrofit
 * call. A successful response with a body goes to onComplete; an error status, a null body or a
 * transport failure goes to onError.
 */
package com.melsario.chart.components;

import com.example.android.uamp.UAMPApplication;
import com.melsario.chart.presenter.IChartPresenter;
import com.melsario.chart.view.IChartView;
import com.melsario.interfaces.KingdomInjector;
import com.melsario.kingdom.gateway.ChartGateway;
import com.melsario.kingdom.model.ChartTrack;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Module;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class ChartPresenter implements IChartPresenter, KingdomInjector {

    /**
     * Package-private so the generated members injector can assign it; it stays null until
     * injected() has run.
     */
    @Inject
    ChartGateway gateway;
    private IChartView view;
    /**
     * Passed as the limit argument on every chart request.
     */
    private static final int PARAM_CHART_LIMIT = 20;
    /**
     * The injection call must stay in the constructor, because loadChart dereferences gateway with
     * no null check.
     */
    public ChartPresenter(IChartView view) {
        this.view = view;
        injected();
    }

    @Override
    public void loadChart() {
        gateway.getChartMusicList(PARAM_CHART_LIMIT).enqueue(new Callback<List<ChartTrack>>() {
            @Override
            public void onResponse(Call<List<ChartTrack>> call, Response<List<ChartTrack>> response) {
                // An unsuccessful status or a null body is reported to the view through onError.
                if (response.isSuccessful() && response.body() != null) {
                    // Copying into a fresh ArrayList gives the view its own list instead of the
                    // body instance.
                    List<ChartTrack> tracks = new ArrayList<>();
                    tracks.addAll(response.body());
                    view.onComplete(tracks);
                } else {
                    view.onError();
                }
            }

            @Override
            public void onFailure(Call<List<ChartTrack>> call, Throwable t) {
                // Transport-level failures reach onError here, such as no connection or an
                // unparseable response.
                view.onError();
            }
        });
    }

    @Override
    public void injected() {
        UAMPApplication.getAppContext().inject(this);
    }
}
