/*
 * Loads radio genres and a radio's tracks over Retrofit and hands the results to an IRadioView.
 * The constructor stores the view and then has the application component inject the RadioGateway,
 * so the gateway is set before any request method can be called. Each request is enqueued
 * asynchronously. On success the body is copied into a new ArrayList for onLoaded, while an error
 * status, a null body or a network failure all go to onLoadedError.
 */
package com.melsario.radio.presenter;

import com.example.android.uamp.UAMPApplication;
import com.melsario.interfaces.KingdomInjector;
import com.melsario.kingdom.gateway.RadioGateway;
import com.melsario.kingdom.model.Genre;
import com.melsario.kingdom.model.Track;
import com.melsario.radio.view.IRadioView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Module;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class RadioPresenter implements IRadioPresenter, KingdomInjector {
    @Inject
    RadioGateway mGateway;
    private IRadioView mView;

    /**
     * Fixed query arguments for getRadio: the radio flag as the string "true", the ordering field,
     * and a limit of 8 results.
     */
    private static final int PARAM_GENRES_LIMIT = 8;
    private static final String PARAM_GENRES_IS_RADIO = "true";
    private static final String PARAM_GENRES_ORDER = "order_index";

    public RadioPresenter(IRadioView view) {
        mView = view;
        // mGateway stays null until this injection runs, so a request issued before it would fail.
        injected();
    }

    @Override
    public void injected() {
        UAMPApplication.getAppContext().inject(this);
    }

    @Override
    public void getRadio() {
        mGateway
                .getRadio(PARAM_GENRES_IS_RADIO, PARAM_GENRES_ORDER, PARAM_GENRES_LIMIT)
                .enqueue(new Callback<List<Genre>>() {
                             @Override
                             public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                                 // A non-successful HTTP response reports an error to the view.
                                 if (response.isSuccessful()) {
                                     if (response.body() != null) {
                                         // The body is copied because IRadioView.onLoaded takes an
                                         // ArrayList, while the response gives a List.
                                         ArrayList<Genre> list = new ArrayList<>();
                                         list.addAll(response.body());
                                         mView.onLoaded(list);
                                     } else {
                                         mView.onLoadedError();
                                     }
                                 } else {
                                     mView.onLoadedError();
                                 }
                             }

                             @Override
                             public void onFailure(Call<List<Genre>> call, Throwable t) {
                                 // Failures that produce no HTTP response at all are reported the
                                 // same way as a bad response.
                                 mView.onLoadedError();
                             }
                         }
                );
    }

    @Override
    public void getMusicByRadioSlug(String slug) {
        // onLoaded receives Track items here but Genre items from getRadio, so a view that uses
        // both requests has to know which one it made.
        mGateway.getMusicByRadioSlug(slug).enqueue(new Callback<List<Track>>() {
            @Override
            public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
                // As in getRadio, a missing body or an error status reports an error to the view.
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<Track> list = new ArrayList<>();
                    list.addAll(response.body());
                    mView.onLoaded(list);
                } else {
                    mView.onLoadedError();
                }
            }

            @Override
            public void onFailure(Call<List<Track>> call, Throwable t) {
                mView.onLoadedError();
            }
        });
    }
}
