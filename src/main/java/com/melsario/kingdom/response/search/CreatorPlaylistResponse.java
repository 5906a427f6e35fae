/*
 * Search result holder: a results count plus the matching creator playlists.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.CreatorPlaylist;

import java.util.ArrayList;

public class CreatorPlaylistResponse {

    public int results;
    public ArrayList<CreatorPlaylist> data;
    
}
