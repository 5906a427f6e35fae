/*
 * Receives playlist search results, or a signal that the search failed.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.model.Search;

public interface ISearchPlaylistView {
    void onPlaylistLoaded(Search playlistSearchResponse);

    void onPlaylistLoadError();
}
