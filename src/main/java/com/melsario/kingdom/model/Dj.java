/*
 * Holds a live-session host's name, two image URLs and melnevexNumericId, all as strings, and
 * makes them Parcelable. Only name has a setter; this class assigns the other three fields only in
 * the Parcel constructor.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host of a live session; parcelled as part of LiveSession.
 */
public class Dj implements Parcelable {
    private String name;
    private String avatarUrl;
    private String pictureUrl;
    /**
     * Held as a String, not a number, so it is copied and parcelled as text without parsing.
     */
    private String melnevexNumericId;

    public Dj() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; a null string reads back as
     * null.
     */
    protected Dj(Parcel in) {
        name = in.readString();
        avatarUrl = in.readString();
        pictureUrl = in.readString();
        melnevexNumericId = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getMelnevexNumericId() {
        return melnevexNumericId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(pictureUrl);
        dest.writeString(melnevexNumericId);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding a Dj, including a Dj nested in
     * another parcel.
     */
    public static final Creator<Dj> CREATOR = new Creator<Dj>() {
        @Override
        public Dj createFromParcel(Parcel in) {
            return new Dj(in);
        }

        @Override
        public Dj[] newArray(int size) {
            return new Dj[size];
        }
    };
}
