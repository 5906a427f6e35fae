/*
 * Result callbacks for adding a song to a playlist; on success they carry the response.
 */
package com.melsario.playlist.view;

import com.melsario.kingdom.response.CreatorPlaylistResponse;

public interface IAddSongToPlaylistView {
    void onSuccess(CreatorPlaylistResponse response);

    void onFail();
}
