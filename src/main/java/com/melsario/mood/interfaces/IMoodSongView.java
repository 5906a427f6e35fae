/*
 * Callbacks through which a presenter delivers fetched tracks or reports a failed fetch.
 */
package com.melsario.mood.interfaces;

import com.melsario.kingdom.model.Track;

import java.util.List;

public interface IMoodSongView {
    void onFetchSongSuccess(List<Track> tracks);
    void onFetchError();
}
