/*
 * Callback reporting the chosen album and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.Album;

public interface AlbumListener {
    void onClicked(Album album, int position);
}
