/*
 * Declares one method that takes a bearer token and a refresh token.
 */
package com.melsario.favorite.presenter;

public interface IRecentlyPlayedPresenter {
    void getRecentlySong(String bearer, String refreshToken);
}
