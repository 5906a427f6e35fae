/*
 * Carries one song across Android components as a Parcelable, with nested album and artist objects
 * that parcel themselves. The Parcel constructor and writeToParcel handle the eight fields in the
 * same order. fileNameAppender builds the local file path from a directory and the id. Every field
 * except musicUrl has a setter; within this class, only the Parcel constructor sets musicUrl.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song as the API returns it; album and artist are nested objects. filePath is the stream path,
 * or a local file path once the track has been saved offline.
 */
public class Track implements Parcelable {
    private String id;
    private String title;
    private String slug;
    private Album album;
    private Artist artist;
    private String duration;
    private String filePath;
    private String musicUrl;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Track() {
    }

    protected Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        slug = in.readString();
        // Album and Artist are read with their own class loaders; either comes back null if it was
        // written as null.
        album = in.readParcelable(Album.class.getClassLoader());
        artist = in.readParcelable(Artist.class.getClassLoader());
        duration = in.readString();
        filePath = in.readString();
        musicUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * Full path of the downloaded file: the given directory plus the track id as file name.
     */
    public String fileNameAppender(String directory) {
        // For directory "/music" and id "42" the result is "/music/42"; a directory that already
        // ends in a slash gets a second one.
        return directory + "/" + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(slug);
        dest.writeParcelable(album, flags);
        dest.writeParcelable(artist, flags);
        dest.writeString(duration);
        dest.writeString(filePath);
        dest.writeString(musicUrl);
    }

    /**
     * Android calls createFromParcel when a Track is read from an Intent extra, for example the
     * queued song that LiveSessionActivity reads in onActivityResult.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
