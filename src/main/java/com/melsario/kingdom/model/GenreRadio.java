/*
 * Wraps the track list of a radio, returned as is and possibly null.
 */
package com.melsario.kingdom.model;

import java.util.List;

/**
 * Songs of a genre radio.
 */
public class GenreRadio {
    private List<Track> musics;

    public List<Track> getMusics() {
        return musics;
    }
}
