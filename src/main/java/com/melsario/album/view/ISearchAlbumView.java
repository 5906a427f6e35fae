/*
 * Receives either a loaded search result or a load-failure signal.
 */
package com.melsario.album.view;

import com.melsario.kingdom.model.Search;

public interface ISearchAlbumView {
    void onAlbumLoaded(Search result);
    void onAlbumLoadError();
}
