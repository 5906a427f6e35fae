/*
 * Flattens an artist's albums into one list of tracks, stamping each track with its artist and
 * album so later code can read them from the track; a null artist gives an empty list.
 */
package com.melsario;

import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackDataFiller {

    public List<Track> fill(Artist artist) {
        List<Track> trackList = new ArrayList<>();
        if (artist != null) {
            for (Album album : artist.getAlbums()) {
                for (Track track : album.getMusics()) {
                    track.setArtist(artist);
                    track.setAlbum(album);
                    trackList.add(track);
                }
            }
        }
        return trackList;
    }
}
