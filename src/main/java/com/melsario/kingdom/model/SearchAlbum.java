/*
 * Wraps the albums a search found so the list can travel inside a Search as a Parcelable. Its only
 * constructor reads the list from a Parcel, and writeToParcel writes it back with a single
 * writeList. getData hands out the stored list itself, so changes a caller makes to it also show
 * in this wrapper.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable wrapper for the albums section of a search result; data stays null until set or read.
 */
public class SearchAlbum implements Parcelable {
    private ArrayList<Album> data;

    protected SearchAlbum(Parcel in) {
        // Album's class loader is needed to rebuild the elements.
        data = in.readArrayList(Album.class.getClassLoader());
    }

    public ArrayList<Album> getData() {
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

    public static final Creator<SearchAlbum> CREATOR = new Creator<SearchAlbum>() {
        @Override
        public SearchAlbum createFromParcel(Parcel in) {
            return new SearchAlbum(in);
        }

        @Override
        public SearchAlbum[] newArray(int size) {
            return new SearchAlbum[size];
        }
    };
}
