/*
 * Search result holder: a results count plus the matching albums.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.Album;

import java.util.ArrayList;

public class AlbumResponse {
    public int results;
    public ArrayList<Album> data;
}
