/*
 * Track callbacks: onClicked passes the list position, onAdded passes none.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Track;

public interface AddSongListener {
    void onClicked(Track track, int position);

    void onAdded(Track track);
}
