/*
 * Request body linking a song slug and a user id to a playlist; the constructor takes playlistId
 * first and slug last.
 */
package com.melsario.kingdom.request;

public class PlaylistSongRequest {
    public String slug;
    public String userId;
    public int playlistId;

    public PlaylistSongRequest(int playlistId,String userId,String slug) {
        this.playlistId = playlistId;
        this.userId = userId;
        this.slug = slug;
    }
}
