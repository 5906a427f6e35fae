/*
 * Search results as three lists; artists arrive under the JSON key bands.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Track;

import java.util.List;

public class SearchResponse {
    public List<Track> musics;
    public List<Album> albums;
    public List<Artist> bands;
}
