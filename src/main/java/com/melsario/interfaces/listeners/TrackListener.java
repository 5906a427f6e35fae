/*
 * Callback reporting the chosen Track and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Track;

public interface TrackListener {
    void onClicked(Track track, int position);
}
