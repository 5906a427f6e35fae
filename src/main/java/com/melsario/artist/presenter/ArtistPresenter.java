/*
 * Fetches one artist by slug through ArtistGateway and reports the outcome to an IArtistView.
 * attachView stores the view. getArtist starts an asynchronous request and returns at once. The
 * Retrofit callback later calls onComplete or onError on whichever view is stored when the
 * response arrives.
 */
package com.melsario.artist.presenter;

import com.melsario.artist.view.IArtistView;
import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.gateway.SearchGateway;
import com.melsario.kingdom.model.Artist;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class ArtistPresenter implements IArtistPresenter {
    /**
     * Set only by attachView and read inside the callbacks. It must be set before any request
     * completes.
     */
    private IArtistView mView;

    @Inject
    SearchGateway searchGateway;
    @Inject
    ArtistGateway artistGateway;

    @Inject
    public ArtistPresenter() {
    }

    /**
     * Reports to the attached view; a successful response without a body counts as an error, so
     * onComplete never receives null.
     */
    @Override
    public void getArtist(String slug) {
        // enqueue does not block. Exactly one of the two callbacks below runs later for this call.
        artistGateway.getArtistBySlug(slug).enqueue(new Callback<Artist>() {
            @Override
            public void onResponse(Call<Artist> call, Response<Artist> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mView.onComplete(response.body());
                } else {
                    mView.onError();
                }
            }

            @Override
            public void onFailure(Call<Artist> call, Throwable t) {
                // Network errors and response conversion errors both end here. The view gets no
                // detail about the cause.
                mView.onError();
            }
        });
    }

    @Override
    public void attachView(IArtistView view) {
        // Replaces any earlier view, so requests still in flight report to the newest view.
        mView = view;
    }
}
