/*
 * Fetches playlists for a mood tag through the injected browse gateway and reports the outcome to
 * an attached view. getMusicByMoodTagName enqueues an asynchronous Retrofit call. On a non-empty
 * body, the callback copies the list into a new ArrayList and passes it to onFetchPlaylistSuccess.
 * An error status, a null or empty body, or a transport failure goes to onFetchError. attachView
 * must run before a response arrives, because both callbacks call mView without a null check.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Playlist;
import com.melsario.mood.interfaces.IMoodPlaylistView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Module;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class MoodPlaylistPresenter implements IMoodPlaylistPresenter {

    /**
     * Set by field injection after the constructor returns, so it stays null until the injector or
     * factory runs.
     */
    @Inject
    BrowseGateway mGateway;
    private IMoodPlaylistView mView;

    @Inject
    public MoodPlaylistPresenter() {
    }
    @Override
    public void attachView(IMoodPlaylistView mView) {
        this.mView = mView;
    }

    @Override
    public void getMusicByMoodTagName(String tagName) {
        Call<List<Playlist>> call = mGateway.getMoodPlaylist(tagName);
        call.enqueue(new Callback<List<Playlist>>() {
            @Override
            public void onResponse(Call<List<Playlist>> call, Response<List<Playlist>> response) {
                // An error status or an empty or bodiless response is reported to the view as an
                // error.
                if(response.isSuccessful() && response.body() != null && response.body().size() > 0){
                    if(response.body() != null){
                        ArrayList<Playlist> playlists = new ArrayList<>();
                        playlists.addAll(response.body());
                        mView.onFetchPlaylistSuccess(playlists);
                    } else {
                        mView.onFetchError();
                    }
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Playlist>> call, Throwable t) {
                mView.onFetchError();
            }
        });
    }
}
