/*
 * Callbacks that report whether removing a creator playlist from favorites succeeded.
 */
package com.melsario.playlist.view;

public interface ICreatorPlaylistUnfavoriteView {

    void onUnfavoriteSuccess();

    void onUnfavoriteFail();
}
