/*
 * Search result holder: a results count plus the matching artists.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.Artist;

import java.util.ArrayList;

public class ArtistResponse {

    public int results;
    public ArrayList<Artist> data;
    
}
