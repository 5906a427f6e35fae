/*
 * Callbacks that report whether marking a creator playlist as a favorite succeeded.
 */
package com.melsario.playlist.view;

public interface ICreatorPlaylistFavoriteView {

    void onFavoriteSuccess();

    void onFavoriteFail();
}
