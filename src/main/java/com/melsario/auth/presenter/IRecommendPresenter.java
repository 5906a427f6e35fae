/*
 * Contract for loading artist recommendations and playlists for the user, each result going to a
 * view registered through the matching attachView overload.
 */
package com.melsario.auth.presenter;

import com.melsario.auth.view.IArtistRecommendView;
import com.melsario.discover.view.IPlaylistForYouView;

public interface IRecommendPresenter {

    void getArtistRecommend();

    void attachView(IArtistRecommendView iArtistRecommendView);

    void getPlaylistForYou(String authorization, String userToken);

    void attachView(IPlaylistForYouView iPlaylistForYouView);
}
