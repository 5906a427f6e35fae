/*
 * Loads the artists similar to a given artist through ArtistGateway and passes the list to an
 * IArtistSimilarView. The pattern matches ArtistPresenter: attachView stores the view, and
 * fetchArtist enqueues a request whose callback reports to that view.
 */
package com.melsario.artist.presenter;

import com.melsario.artist.view.IArtistSimilarView;
import com.melsario.kingdom.gateway.ArtistGateway;
import com.melsario.kingdom.model.Artist;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class ArtistSimilarPresenter implements IArtistSimilarPresenter {
    /**
     * Must be attached before the request finishes, because the callbacks dereference it.
     */
    private IArtistSimilarView mView;

    @Inject
    ArtistGateway mGateway;

    @Inject
    public ArtistSimilarPresenter() {
    }

    @Override
    public void fetchArtist(String slug) {
        mGateway.getSimilarArtists(slug).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                // Only the HTTP status is checked, so a successful response with no body reaches
                // the view as a null list.
                if (response.isSuccessful()) {
                    mView.onFetchArtistSimilarSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
                // A transport or parsing failure gives the same callback as a non-success status.
                mView.onFetchError();
            }
        });
    }

    @Override
    public void attachView(IArtistSimilarView view) {
        mView = view;
    }
}
