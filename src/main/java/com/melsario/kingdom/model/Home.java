/*
 * Groups the home screen's chart, album and artist lists; the getters return the stored lists
 * themselves, not copies.
 */
package com.melsario.kingdom.model;

import java.util.ArrayList;

/**
 * Home screen payload; chart is filled from a separate ranking call.
 */
public class Home {
    private ArrayList<ChartTrack> chart;
    private ArrayList<Album> albums;
    private ArrayList<Artist> artists;

    public ArrayList<ChartTrack> getChart() {
        return chart;
    }

    /**
     * The only setter here, so chart is the only list that can be replaced after construction.
     */
    public void setChart(ArrayList<ChartTrack> chart) {
        this.chart = chart;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }
}
