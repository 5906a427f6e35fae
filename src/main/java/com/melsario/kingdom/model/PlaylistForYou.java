/*
 * Carries one personalised playlist entry across Android components as a Parcelable: a type, both
 * an id and a slug, and the title, description and picture to show. The class exposes only
 * getters, and its only constructor reads from a Parcel, so within this code every instance comes
 * from CREATOR. writeToParcel writes the six strings in the exact order that constructor reads
 * them back.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A personalised playlist entry; type tells whether it is an editorial playlist (slug used) or a
 * creator playlist (id used).
 */
public class PlaylistForYou implements Parcelable {
    private String type;
    private String id;
    private String slug;
    private String title;
    private String description;
    private String picture;

    protected PlaylistForYou(Parcel in) {
        // Reads type first; a null string written by writeString comes back as null, so an entry
        // without an id or a slug keeps that field null.
        type = in.readString();
        id = in.readString();
        slug = in.readString();
        title = in.readString();
        description = in.readString();
        picture = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(picture);
    }

    public static final Creator<PlaylistForYou> CREATOR = new Creator<PlaylistForYou>() {
        @Override
        public PlaylistForYou createFromParcel(Parcel in) {
            return new PlaylistForYou(in);
        }

        @Override
        public PlaylistForYou[] newArray(int size) {
            return new PlaylistForYou[size];
        }
    };
}
