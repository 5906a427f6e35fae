/*
 * Carries an editorial playlist across Android components as a Parcelable: name, slug,
 * description, cover and, optionally, its tracks. Name, slug, description and cover have setters,
 * but musics is only read, so within this class only the Parcel constructor sets it. writeToParcel
 * writes the four strings and then the track list in the order the Parcel constructor reads them.
 * CREATOR ties the two together.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An editorial playlist (user-made ones are CreatorPlaylist); musics is only filled by the detail
 * call.
 */
public class Playlist implements Parcelable {
    private String name;
    private String slug;
    private String description;
    private String coverImage;
    private ArrayList<Track> musics;

    /**
     * Leaves every field null, musics included, so getMusics returns null until the list is
     * filled.
     */
    public Playlist() {
    }

    protected Playlist(Parcel in) {
        name = in.readString();
        slug = in.readString();
        description = in.readString();
        coverImage = in.readString();
        // readArrayList rebuilds each Track with Track's class loader; a list written as null
        // stays null.
        musics = in.readArrayList(Track.class.getClassLoader());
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public ArrayList<Track> getMusics() {
        return musics;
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
        dest.writeString(coverImage);
        dest.writeList(musics);
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
