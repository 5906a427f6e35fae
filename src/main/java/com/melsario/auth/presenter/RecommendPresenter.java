/*
 * Loads artist recommendations and the user's playlists through an injected RecommendGateway and
 * passes the data to the view attached for each request. Both requests are enqueued
 * asynchronously, and their callbacks read the view fields set by attachView, so each view must be
 * attached before its response arrives. Success is judged only by a non-null body, not by
 * isSuccessful(). A missing body or a transport failure goes to the view's error callback.
 */
package com.melsario.auth.presenter;

import com.melsario.auth.view.IArtistRecommendView;
import com.melsario.discover.view.IPlaylistForYouView;
import com.melsario.kingdom.gateway.RecommendGateway;
import com.melsario.kingdom.response.PlaylistForYouResponse;
import com.melsario.kingdom.response.RecommendArtistsResponse;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPresenter implements IRecommendPresenter {

    /**
     * Assigned by RecommendPresenter_MembersInjector after construction; it is package-private so
     * that class can write it.
     */
    @Inject
    RecommendGateway gateway;
    private IArtistRecommendView iArtistRecommendView;
    private IPlaylistForYouView iPlaylistForYouView;

    @Inject
    public RecommendPresenter() {
    }

    @Override
    public void attachView(IArtistRecommendView iArtistRecommendView) {

        this.iArtistRecommendView = iArtistRecommendView;
    }

    @Override
    public void attachView(IPlaylistForYouView iPlaylistForYouView) {
        this.iPlaylistForYouView = iPlaylistForYouView;

    }

    @Override
    public void getArtistRecommend() {
        // Sends no authorization, unlike getPlaylistForYou, which passes two Bearer-prefixed
        // values.
        Call<RecommendArtistsResponse> artistsRecommend = this.gateway.getRecommendArtists();
        artistsRecommend.enqueue(new Callback<RecommendArtistsResponse>() {
            @Override
            public void onResponse(Call<RecommendArtistsResponse> call, Response<RecommendArtistsResponse> response) {
                if (response.body() != null) {
                    iArtistRecommendView.onGetArtistRecommendSuccess(response.body().data);
                } else {
                     iArtistRecommendView.onGetArtistRecommendFail();
                }
            }

            @Override
            public void onFailure(Call<RecommendArtistsResponse> call, Throwable t) {
                 iArtistRecommendView.onGetArtistRecommendFail();
            }
        });
    }

    @Override
    public void getPlaylistForYou(String authorization, String userToken) {
        // Each value gets a "Bearer " prefix, so a token "abc" is sent as "Bearer abc".
        String bearer = "Bearer " + authorization;
        String token = "Bearer " + userToken;
        Call<PlaylistForYouResponse> playlistForYou = this.gateway.getPlaylistForYou(bearer, token);
        playlistForYou.enqueue(new Callback<PlaylistForYouResponse>() {
            @Override
            public void onResponse(Call<PlaylistForYouResponse> call, Response<PlaylistForYouResponse> response) {
                if(response.body() != null) {
                    iPlaylistForYouView.onPlaylistForYouLoaded(response.body().data);
                } else {
                    iPlaylistForYouView.onPlaylistForYouError();
                }
            }

            @Override
            public void onFailure(Call<PlaylistForYouResponse> call, Throwable t) {
                iPlaylistForYouView.onPlaylistForYouError();
            }
        });

    }

}
