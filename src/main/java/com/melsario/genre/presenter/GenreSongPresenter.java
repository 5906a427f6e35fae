/*
 * Fetches a genre's songs from BrowseGateway in popular or in random order and reports to the
 * attached IGenreSongView. Both fetch methods enqueue the same request shape and differ only in
 * the order string and the success callback. Non-2xx replies and transport failures both go to
 * onFetchError.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreSongView;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Track;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the songs of a genre, in order or shuffled by the server.
 */
@dagger.Module
public class GenreSongPresenter implements IGenreSongPresenter {
    private static final String ORDER_POPULAR = "popular";
    private static final String ORDER_RANDOM = "random";

    /**
     * Replaced, not added to, by each attachView call; callbacks dereference it without a null
     * check.
     */
    private IGenreSongView mView;
    @Inject
    BrowseGateway mGateway;

    @Inject
    public GenreSongPresenter() {
    }

    @Override
    public void fetchSong(String slug) {
        // The slug is a path segment here, unlike the artist list, which is queried by genre name.
        mGateway.getGenreSongs(slug, ORDER_POPULAR).enqueue(new Callback<List<Track>>() {
            @Override
            public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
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

    @Override
    public void fetchSongRandom(String slug) {
        mGateway.getGenreSongs(slug, ORDER_RANDOM).enqueue(new Callback<List<Track>>() {
            @Override
            public void onResponse(Call<List<Track>> call, Response<List<Track>> response) {
                if (response.isSuccessful()) {
                    // Random results get their own callback, so the view can handle them apart
                    // from the popular list.
                    mView.onFetchSongRandomSuccess(response.body());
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

    @Override
    public void attachView(IGenreSongView view) {
        // Must be called before a reply comes back.
        this.mView = view;
    }
}
