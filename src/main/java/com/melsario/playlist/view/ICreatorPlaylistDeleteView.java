/*
 * Callbacks that report whether deleting a creator playlist succeeded or failed.
 */
package com.melsario.playlist.view;

public interface ICreatorPlaylistDeleteView {
    void onDeletedSuccess();

    void onDeletedFail();
}
