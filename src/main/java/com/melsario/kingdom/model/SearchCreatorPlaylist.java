/*
 * Wraps the creator playlists a search found so they can travel inside a Search as a Parcelable.
 * Reading and writing take one call each: writeToParcel writes the whole list with writeList, and
 * the only constructor reads it back element by element as CreatorPlaylist objects. getData hands
 * out the stored list itself, so changes made to the returned list also change this wrapper.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable wrapper for the creator playlists section of a search result; data stays null until set or read.
 */
public class SearchCreatorPlaylist implements Parcelable {
    private ArrayList<CreatorPlaylist> data;

    protected SearchCreatorPlaylist(Parcel in) {
        // CreatorPlaylist's class loader is needed to rebuild the elements.
        data = in.readArrayList(CreatorPlaylist.class.getClassLoader());
    }

    public ArrayList<CreatorPlaylist> getData() {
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

    public static final Creator<SearchCreatorPlaylist> CREATOR = new Creator<SearchCreatorPlaylist>() {
        @Override
        public SearchCreatorPlaylist createFromParcel(Parcel in) {
            return new SearchCreatorPlaylist(in);
        }

        @Override
        public SearchCreatorPlaylist[] newArray(int size) {
            return new SearchCreatorPlaylist[size];
        }
    };
}
