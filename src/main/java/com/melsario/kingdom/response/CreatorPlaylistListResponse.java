/*
 * Gson target wrapping a list of creator playlists under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.CreatorPlaylist;

import java.util.ArrayList;

public class CreatorPlaylistListResponse {
    public ArrayList<CreatorPlaylist> data;
}
