/*
 * Loads one GenreRadio, chosen by a genre slug and a radio slug, from BrowseGateway and hands it
 * to an IGenreRadioSongView. attachView has to run before getGenreRadioSong, because the callbacks
 * use mView without a check. The gateway comes from field injection.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreRadioSongView;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.GenreRadio;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class GenreRadioSongPresenter implements IGenreRadioSongPresenter {

    private IGenreRadioSongView mView;
    @Inject
    BrowseGateway mGateway;

    @Inject
    public GenreRadioSongPresenter() {
    }


    @Override
    public void getGenreRadioSong(String genreSlug, String radioSlug) {
        mGateway.getGenreRadioSongBySlug(genreSlug, radioSlug).enqueue(new Callback<GenreRadio>() {
            @Override
            public void onResponse(Call<GenreRadio> call, Response<GenreRadio> response) {
                // Unlike the list presenters, there is no size check here: any non-null body with
                // a successful status counts as success.
                if (response.isSuccessful() && response.body() != null) {
                    mView.onFetchRadioSongSuccess(response.body());
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<GenreRadio> call, Throwable t) {
                // Transport and parsing failures also end in onFetchError.
                mView.onFetchError();
            }
        });


    }

    @Override
    public void attachView(IGenreRadioSongView view) {
        this.mView = view;
    }
}
