/*
 * Holds a genre's name, slug, description and image URL, and makes it Parcelable so a selected
 * genre can be handed to another screen.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A music genre (also used for the radio list).
 */
public class Genre implements Parcelable {
    private String name;
    private String slug;
    private String description;
    private String avatarImage;

    /**
     * This Parcel constructor is the only one declared and there are no setters, so within this
     * class the fields are set only here.
     */
    protected Genre(Parcel in) {
        name = in.readString();
        slug = in.readString();
        description = in.readString();
        avatarImage = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(description);
        dest.writeString(avatarImage);
    }

    /**
     * Android looks up this field by the name CREATOR when recreating a Genre from a Parcel.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
