/*
 * Search result holder: a results count plus the matching playlists.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.Playlist;

import java.util.ArrayList;

public class PlaylistResponse {
    public int results;
    public ArrayList<Playlist> data;
}
