/*
 * Carries a mood, its cover and its tags across Android components as a Parcelable. The only
 * constructor reads from a Parcel, so within this code new instances come from CREATOR.
 * writeToParcel must write name, cover and tags in the order that constructor reads them.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A mood with its cover and the tags used to look up its songs and playlists.
 */
public class Mood implements Parcelable {
    private String name;
    private String cover;
    private List<String> tags;

    protected Mood(Parcel in) {
        name = in.readString();
        cover = in.readString();
        // Pairs with writeStringList: a null tags list is written as length -1 and read back as
        // null, not as an empty list.
        tags = in.createStringArrayList();
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeStringList(tags);
    }

    public static final Creator<Mood> CREATOR = new Creator<Mood>() {
        @Override
        public Mood createFromParcel(Parcel in) {
            return new Mood(in);
        }

        @Override
        public Mood[] newArray(int size) {
            return new Mood[size];
        }
    };
}
