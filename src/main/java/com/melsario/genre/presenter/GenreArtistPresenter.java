/*
 * Requests a genre's artist list from BrowseGateway and reports the result to the attached
 * IGenreArtistView. Each public fetch method only chooses an order string and hands it to the
 * private fetch, which enqueues the call and returns at once. The view gets either
 * onFetchArtistSuccess with the body or onFetchError. attachView must run before any reply
 * arrives, because the callbacks use mView without a null check.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreArtistView;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Artist;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the artists of a genre, found by the genre's name, in the requested order.
 */
@dagger.Module
public class GenreArtistPresenter implements IGenreArtistPresenter {
    /**
     * Values for the order query parameter of getGenreArtists.
     */
    private static final String ORDER_POPULAR = "popular";
    private static final String ORDER_NEWEST = "newest";
    private static final String ORDER_ALPHABET_A_Z = "a-z";
    private static final String ORDER_ALPHABET_Z_A = "z-a";

    /**
     * Set only by attachView and read when a callback runs, so the most recently attached view
     * receives the result.
     */
    private IGenreArtistView mView;
    /**
     * Field-injected by Dagger and null until then; fetch depends on it.
     */
    @Inject
    BrowseGateway mGateway;

    @Inject
    public GenreArtistPresenter() {
    }

    /**
     * Without an order the server's default order is used.
     */
    @Override
    public void fetchArtist(String slug) {
        fetch(slug, null);
    }

    @Override
    public void fetchArtistSortByNewest(String slug) {
        fetch(slug, ORDER_NEWEST);
    }

    @Override
    public void fetchArtistSortByPopular(String slug) {
        fetch(slug, ORDER_POPULAR);
    }

    /**
     * Z to A.
     */
    @Override
    public void fetchArtistSortByAlphabetUp(String slug) {
        fetch(slug, ORDER_ALPHABET_Z_A);
    }

    /**
     * A to Z.
     */
    @Override
    public void fetchArtistSortByAlphabetDown(String slug) {
        fetch(slug, ORDER_ALPHABET_A_Z);
    }

    private void fetch(String genreName, String order) {
        mGateway.getGenreArtists(genreName, order).enqueue(new Callback<List<Artist>>() {
            @Override
            public void onResponse(Call<List<Artist>> call, Response<List<Artist>> response) {
                // Any non-2xx status counts as an error; a 2xx reply with no body passes null to
                // the view.
                if (response.isSuccessful()) {
                    mView.onFetchArtistSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Artist>> call, Throwable t) {
                // Transport and conversion failures also end in onFetchError, so the view cannot
                // tell them apart from an error status.
                mView.onFetchError();
            }
        });
    }

    @Override
    public void attachView(IGenreArtistView view) {
        this.mView = view;
    }
}
