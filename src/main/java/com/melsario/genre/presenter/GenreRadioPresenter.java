/*
 * Fetches the radio stations for a genre slug from BrowseGateway and reports them to an
 * IGenreRadioView. attachView must be called before fetchRadio, since mView starts null and has no
 * other setter. The gateway arrives by field injection.
 */
package com.melsario.genre.presenter;

import com.melsario.genre.interfaces.IGenreRadioView;
import com.melsario.kingdom.gateway.BrowseGateway;
import com.melsario.kingdom.model.Radio;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@dagger.Module
public class GenreRadioPresenter implements IGenreRadioPresenter {

    private IGenreRadioView mView;
    @Inject
    BrowseGateway mGateway;

    @Inject
    public GenreRadioPresenter() {
    }


    @Override
    public void fetchRadio(String slug) {
        // The callback runs later, and the view attached at that moment receives the result.
        mGateway.getGenreRadio(slug).enqueue(new Callback<List<Radio>>() {
            @Override
            public void onResponse(Call<List<Radio>> call, Response<List<Radio>> response) {

                // A null body or zero stations is reported as an error.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    // The body is copied into an ArrayList because IGenreRadioView takes an
                    // ArrayList, not a List.
                    ArrayList<Radio> genreRadios = new ArrayList<>();
                    genreRadios.addAll(response.body());
                    mView.onFetchRadioSuccess(genreRadios);
                } else {
                    mView.onFetchError();
                }
            }

            @Override
            public void onFailure(Call<List<Radio>> call, Throwable t) {
                mView.onFetchError();
            }
        });
    }

    @Override
    public void attachView(IGenreRadioView view) {
        this.mView = view;
    }
}
