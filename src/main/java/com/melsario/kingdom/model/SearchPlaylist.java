/*
 * Wraps the editorial playlists a search found so they can travel inside a Search as a Parcelable.
 * writeToParcel writes the list in one writeList call, and the only constructor reads it back as
 * Playlist objects, each of which parcels its own tracks. getData returns the stored list itself
 * rather than a copy.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable wrapper for the playlists section of a search result; data stays null until set or read.
 */
public class SearchPlaylist implements Parcelable {
    private ArrayList<Playlist> data;

    protected SearchPlaylist(Parcel in) {
        // Playlist's class loader is needed to rebuild the elements.
        data = in.readArrayList(Playlist.class.getClassLoader());
    }

    public ArrayList<Playlist> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList also records a null list, so a null data round-trips as null.
        dest.writeList(data);
    }

    public static final Creator<SearchPlaylist> CREATOR = new Creator<SearchPlaylist>() {
        @Override
        public SearchPlaylist createFromParcel(Parcel in) {
            return new SearchPlaylist(in);
        }

        @Override
        public SearchPlaylist[] newArray(int size) {
            return new SearchPlaylist[size];
        }
    };
}
