/*
 * Holds an artist's profile text, social links and images plus optional album and top-track lists,
 * and makes them Parcelable so a whole artist page can be passed between screens. The Parcel
 * constructor reads the twelve fields in the exact order writeToParcel writes them: nine strings,
 * then three lists. Lists go through writeList and readArrayList, so each element is parcelled by
 * its own type's writeToParcel and rebuilt with the class loader passed on reading.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist with biography, social links, profile images, albums and top tracks; the lists are
 * only filled by the detail calls and stay null otherwise.
 */
public class Artist implements Parcelable {
    private String name;
    private String slug;
    private String avatarImage;
    private String biography;
    private String facebook;
    private String instagram;
    private String itunes;
    private String twitter;
    private String youtube;
    private List<Image> profileImages;
    private ArrayList<Album> albums;
    private ArrayList<Track> topMusic;

    public Artist() {
    }

    /**
     * Reads nine strings, then three lists. A new field must go at the same position here and in
     * writeToParcel, or every later field is read from the wrong bytes.
     */
    protected Artist(Parcel in) {
        name = in.readString();
        slug = in.readString();
        avatarImage = in.readString();
        biography = in.readString();
        facebook = in.readString();
        instagram = in.readString();
        itunes = in.readString();
        twitter = in.readString();
        youtube = in.readString();
        // Each list is read with the loader of its element class; a list written as null stays
        // null.
        profileImages = in.readArrayList(Image.class.getClassLoader());
        albums = in.readArrayList(Album.class.getClassLoader());
        topMusic = in.readArrayList(Track.class.getClassLoader());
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

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getBiography() {
        return biography;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getItunes() {
        return itunes;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public List<Image> getProfileImages() {
        return profileImages;
    }

    /**
     * Returns the field itself, not a copy, so changes to the returned list change this Artist.
     */
    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<Track> getTopMusic() {
        return topMusic;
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
        dest.writeString(avatarImage);
        dest.writeString(biography);
        dest.writeString(facebook);
        dest.writeString(instagram);
        dest.writeString(itunes);
        dest.writeString(twitter);
        dest.writeString(youtube);
        dest.writeList(profileImages);
        // Each Album is written together with its own artist, so after unparcelling a nested Album
        // holds a separate Artist object rather than a reference to this one.
        dest.writeList(albums);
        dest.writeList(topMusic);
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
