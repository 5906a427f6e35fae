/*
 * Search result holder: a results count plus the matching tracks.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.Track;

import java.util.ArrayList;

public class TrackResponse {

    public int results;
    public ArrayList<Track> data;
    
}
