/*
 * A presenter that asks the browse gateway for a mood's songs and hands the outcome to the
 * attached view. attachView must run before fetchSong, since both callbacks call the view
 * directly.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Track;
import com.melsario.mood.interfaces.IMoodSongView;

import java.util.List;

import javax.inject.Inject;

import dagger.Module;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the songs for a mood's tags (joined with ",") through the browse gateway.
 */
@Module
public class MoodSongPresenter implements IMoodSongPresenter {

    @Inject
    BrowseGateway mGateway;
    private IMoodSongView mView;

    @Inject
    public MoodSongPresenter() {
    }

    @Override
    public void attachView(IMoodSongView mView) {
        this.mView = mView;
    }

    @Override
    public void fetchSong(String moodName) {
        // Both an error status and a network failure end in onFetchError, so the view gets one
        // callback per fetch, either the list or the error.
        mGateway.getMoodSongs(moodName).enqueue(new Callback<List<Track>>() {
            @Override
            public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
                // isSuccessful is true only for 2xx statuses; the list body goes to the view just
                // as it came back.
                if (response.isSuccessful()) {
                    mView.onFetchSongSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Track>> call, Throwable t) {
                mView.onFetchError();
            }
        });
    }
}
