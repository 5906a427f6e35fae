/*
 * Carries a genre radio station's name, slug, cover and description across Android components as a
 * Parcelable. The only constructor reads from a Parcel, so new instances here come from CREATOR.
 * writeToParcel writes the four strings in that constructor's order; swapping two writes would
 * silently swap the fields on the reading side.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A radio station of a genre.
 */
public class Radio implements Parcelable {
    private String name;
    private String slug;
    private String coverImage;
    private String description;

    /**
     * Every field may be null, since writeString records a null and readString returns it.
     */
    protected Radio(Parcel in) {
        name = in.readString();
        slug = in.readString();
        coverImage = in.readString();
        description = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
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
        dest.writeString(coverImage);
        dest.writeString(description);
    }

    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel in) {
            return new Radio(in);
        }

        @Override
        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };
}
