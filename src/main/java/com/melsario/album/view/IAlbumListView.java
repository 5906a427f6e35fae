/*
 * Receives either a loaded album list or a load-failure signal.
 */
package com.melsario.album.view;

import com.melsario.kingdom.model.Album;

import java.util.List;

public interface IAlbumListView {
    void onAlbumLoaded(List<Album> result);
    void onAlbumLoadError();
}
