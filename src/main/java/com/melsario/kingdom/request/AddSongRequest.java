/*
 * Request body pairing a numeric playlist id with the slug of a song.
 */
package com.melsario.kingdom.request;

public class AddSongRequest {
    public int playlistId;
    public String slug;

    public AddSongRequest(int playlistId, String slug) {
        this.playlistId = playlistId;
        this.slug = slug;
    }
}
