/*
 * Wraps the artists a search found so the list can ride inside a Search as a Parcelable. The only
 * constructor reads the list back from a Parcel, matching the single writeList in writeToParcel,
 * and CREATOR connects the two for Android. getData returns the stored list itself, not a copy, so
 * changes a caller makes to it also show in this wrapper.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable wrapper for the artists section of a search result; data stays null until set or read.
 */
public class SearchArtist implements Parcelable {
    private ArrayList<Artist> data;

    protected SearchArtist(Parcel in) {
        // Artist's class loader is needed to rebuild the elements.
        data = in.readArrayList(Artist.class.getClassLoader());
    }

    public ArrayList<Artist> getData() {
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

    public static final Creator<SearchArtist> CREATOR = new Creator<SearchArtist>() {
        @Override
        public SearchArtist createFromParcel(Parcel in) {
            return new SearchArtist(in);
        }

        @Override
        public SearchArtist[] newArray(int size) {
            return new SearchArtist[size];
        }
    };
}
