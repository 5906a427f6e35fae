/*
 * Fetches the list of moods through the injected browse gateway and reports the result to an
 * attached view. fetchMood enqueues an asynchronous call. A successful, non-empty body is copied
 * into a new ArrayList for onFetchMoodSuccess. An error status, a null or empty body, or a
 * transport failure goes to onFetchError.
 */
package com.melsario.mood.presenter;

import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Mood;
import com.melsario.mood.interfaces.IMoodView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.Module;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Module
public class MoodPresenter implements IMoodPresenter {

    @Inject
    BrowseGateway mGateway;

    private IMoodView mView;

    @Inject
    public MoodPresenter() {

    }

    /**
     * Call attachView first, because both callbacks use mView without a null check.
     */
    @Override
    public void fetchMood() {
        Call<List<Mood>> call = mGateway.getMood();
        call.enqueue(new Callback<List<Mood>>() {
            @Override
            public void onResponse(Call<List<Mood>> call, Response<List<Mood>> response) {
                if(response.isSuccessful() && response.body() != null && response.body().size() > 0){
                    ArrayList<Mood> moodArray = new ArrayList<>();
                    moodArray.addAll(response.body());
                    mView.onFetchMoodSuccess(moodArray);
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Mood>> call, Throwable t) {
                mView.onFetchError();
            }
        });
    }

    @Override
    public void attachView(IMoodView mView) {
            this.mView = mView;
    }
}
