/*
 * Callbacks a view implements for a genre's tracks, from either the plain or the random fetch, or
 * an error.
 */
package com.melsario.genre.interfaces;

import com.melsario.kingdom.model.Track;

import java.util.List;

public interface IGenreSongView {
    void onFetchSongSuccess(List<Track> tracks);

    void onFetchSongRandomSuccess(List<Track> tracks);

    void onFetchError();
}
