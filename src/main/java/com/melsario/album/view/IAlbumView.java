/*
 * Receives either one loaded album or a load-failure signal.
 */
package com.melsario.album.view;

import com.melsario.kingdom.model.Album;

public interface IAlbumView {
    void onAlbumLoaded(Album result);
    void onAlbumLoadError();
}
