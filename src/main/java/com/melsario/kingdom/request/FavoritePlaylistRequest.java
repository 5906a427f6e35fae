/*
 * Request body naming a playlist by numeric id together with an os string.
 */
package com.melsario.kingdom.request;

public class FavoritePlaylistRequest {
    public int playlistId;
    public String os;

    public FavoritePlaylistRequest(int playlistId, String os) {
        this.playlistId = playlistId;
        this.os = os;
    }
}
