/*
 * Wraps a list of Track objects so it can travel inside an Android Parcel. writeToParcel writes
 * the list, and the Parcel constructor, reached through CREATOR, reads it back in the same order.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchTrack implements Parcelable {
    private ArrayList<Track> data;

    public SearchTrack() {
    }

    public SearchTrack(Parcel read) {
        // Track's class loader is passed so readArrayList can resolve the element classes while
        // unmarshalling.
        data = read.readArrayList(Track.class.getClassLoader());
    }

    public ArrayList<Track> getData() {
        return data;
    }

    public void setData(ArrayList<Track> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
    }

    public static final Creator<SearchTrack> CREATOR = new Creator<SearchTrack>() {
        @Override
        public SearchTrack createFromParcel(Parcel in) {
            return new SearchTrack(in);
        }

        @Override
        public SearchTrack[] newArray(int size) {
            return new SearchTrack[size];
        }
    };
}
