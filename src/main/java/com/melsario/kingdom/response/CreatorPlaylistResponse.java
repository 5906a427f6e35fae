/*
 * Gson target holding one creator playlist plus a message string.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.CreatorPlaylist;

public class CreatorPlaylistResponse {
    public CreatorPlaylist data;
    public String message;
}
