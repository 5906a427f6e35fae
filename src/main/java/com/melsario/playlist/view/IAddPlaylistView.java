/*
 * Callbacks that report whether adding a playlist succeeded or failed.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.response.CreatorPlaylistResponse;

public interface IAddPlaylistView {

    void onAddPlaylistSuccess(CreatorPlaylistResponse response);

    void onAddPlaylistFail();
}
