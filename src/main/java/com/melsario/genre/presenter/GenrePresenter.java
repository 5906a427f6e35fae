/*
 * Loads the genre list from BrowseGateway and reports it to an IGenreView. A view must be set
 * before fetchGenre runs, either by the view-taking constructor or by attachView, because the
 * callbacks call mView directly. The gateway comes only from field injection; the view-taking
 * constructor does not set it.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreView;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Genre;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class GenrePresenter implements IGenrePresenter {
    /**
     * Passed to getGenre as its ordering argument.
     */
    private static final String PARAM_GENRES_ORDER = "order_index";
    private IGenreView mView;
    @Inject
    BrowseGateway mGateway;

    @Inject
    GenrePresenter() {
    }

    public GenrePresenter(IGenreView view) {
        this.mView = view;
    }
    @Override
    public void fetchGenre() {
        // The request runs asynchronously, so the result goes to whichever view is attached when
        // the callback fires.
        mGateway.getGenre(PARAM_GENRES_ORDER).enqueue(new Callback<List<Genre>>() {
            @Override
            public void onResponse(Call<List<Genre>> call, Response<List<Genre>> response) {
                // A null or empty body counts as an error, so the view's success callback never
                // receives an empty list.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    mView.onFetchGenreSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Genre>> call, Throwable t) {
                // Network or conversion failures take the same error path as an unsuccessful HTTP
                // status.
                mView.onFetchError();
            }
        });
    }
    @Override
    public void attachView(IGenreView view) {
        this.mView = view;
    }
}
