/*
 * Holds one album's data and makes it Parcelable, so an Album with its artist and track list can
 * be put in a Bundle or Intent and recreated. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, and CREATOR is how Android reaches that constructor when
 * reading.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An album with its artist and, when the API sends them, its tracks.
 */
public class Album implements Parcelable {
    private String name;
    private String slug;
    private String coverImage;
    private Artist artist;
    private List<Track> musics;
    private String releaseYear;

    public Album() {
    }

    /**
     * readArrayList needs Track's class loader to rebuild the Track elements that writeList wrote;
     * a list written as null reads back as null.
     */
    protected Album(Parcel in) {
        name = in.readString();
        slug = in.readString();
        coverImage = in.readString();
        // A null artist written by writeParcelable reads back as null.
        artist = in.readParcelable(Artist.class.getClassLoader());
        musics = in.readArrayList(Track.class.getClassLoader());
        releaseYear = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    /**
     * Returns the field itself and may be null; there is no setter, and this class assigns it only
     * in the Parcel constructor.
     */
    public List<Track> getMusics() {
        return musics;
    }

    public String getReleaseYear() {
        return releaseYear;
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
        dest.writeParcelable(artist, flags);
        dest.writeList(musics);
        dest.writeString(releaseYear);
    }

    /**
     * Android looks up this static field by the name CREATOR when reading an Album back from a
     * Parcel, so renaming it breaks unparcelling.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
