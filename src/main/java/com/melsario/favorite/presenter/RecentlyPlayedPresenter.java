/*
 * Fetches the user's recently played tracks through an asynchronous Retrofit call and reports the
 * result to the attached view. The constructor stores the context and view, then takes its
 * UserGateway from the application-wide injector, so getRecentlySong works as soon as construction
 * returns.
 */
package com.melsario.favorite.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.android.uamp.UAMPApplication;
import com.melsario.Utility;
import com.melsario.favorite.view.IRecentlyPlayedView;
import com.melsario.interfaces.KingdomInjector;
import com.melsario.kingdom.gateway.UserGateway;
import com.melsario.kingdom.model.Track;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class RecentlyPlayedPresenter implements IRecentlyPlayedPresenter, KingdomInjector {

    /**
     * Sent unchanged as the last argument of every getRecentlyPlayed request.
     */
    private final static int PARAM_SONG_LIMIT = 0;

    @Inject
    UserGateway mGateway;

    Context mContext;
    IRecentlyPlayedView mView;

    /**
     * The gateway is injected inside the constructor, so mGateway is set before the constructor
     * returns.
     */
    public RecentlyPlayedPresenter(Context context, IRecentlyPlayedView view) {
        mContext = context;
        mView = view;
        injected();
    }

    @Override
    public void getRecentlySong(String token, String userToken) {
        // Both credentials get a "Bearer " prefix; the device identifier from Utility.getUUID goes
        // along as a third argument.
        String authorizing = "Bearer " + token;
        String userTokens = "Bearer " + userToken;
        String deviceToken = Utility.getUUID(mContext);
        Call<List<Track>> call = mGateway.getRecentlyPlayed(authorizing, userTokens, deviceToken, PARAM_SONG_LIMIT);

        call.enqueue(new Callback<List<Track>>() {

            @Override
            public void onResponse(@NonNull Call<List<Track>> call, @NonNull Response<List<Track>> response) {
                // A successful status whose body is null still goes to onFetchError, so
                // onFetchRecentlyPlayedSuccess never receives null.
                if (response.isSuccessful() && response.body() != null) {
                    mView.onFetchRecentlyPlayedSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Track>> call, @NonNull Throwable t) {
                // Network and conversion failures reach the view through the same onFetchError as
                // HTTP errors, so the view cannot tell them apart.
                mView.onFetchError();
            }
        });
    }

    @Override
    public void injected() {
        // Until this runs mGateway is null and getRecentlySong would fail on it.
        UAMPApplication.getAppContext().inject(this);
    }
}
