/*
 * Callback reporting the chosen artist and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Artist;

public interface ArtistListener {
    void onClicked(Artist artist, int position);
}
