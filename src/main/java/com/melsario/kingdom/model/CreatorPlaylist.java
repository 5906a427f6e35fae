/*
 * Holds a user playlist's metadata, owner, optional song list and three counters, and makes it
 * Parcelable. The Parcel constructor and writeToParcel handle twelve fields in one fixed order:
 * four strings, two booleans as bytes, two strings, the song list, then three ints. Only the
 * fields a screen can edit have setters: id, title, description, picture, the private flag and the
 * favourite flag. The owner, songs and counters can only be read through this class.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A playlist made by a user; userId/userName name its owner. playlistSongs is only filled by the
 * detail call.
 */
public class CreatorPlaylist implements Parcelable {
    private String id;
    private String title;
    private String description;
    private String picture;
    private boolean isPrivate;
    private boolean isFavorite;
    private String userId;
    private String userName;
    private ArrayList<Track> playlistSongs;
    private int songCounter;
    private int favCounter;
    private int streamCounter;

    public CreatorPlaylist() {
    }

    protected CreatorPlaylist(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        picture = in.readString();
        // Each boolean is stored as one byte. The two reads must stay in the same order as the
        // writes, or the private and favourite flags swap.
        isPrivate = in.readByte() != 0;
        isFavorite = in.readByte() != 0;
        userId = in.readString();
        userName = in.readString();
        // Rebuilt with Track's class loader; a list written as null reads back as null.
        playlistSongs = in.readArrayList(Track.class.getClassLoader());
        songCounter = in.readInt();
        favCounter = in.readInt();
        streamCounter = in.readInt();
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * The parameter is named aPrivate because private is a Java keyword.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the field itself, not a copy; it is null unless the songs were loaded.
     */
    public ArrayList<Track> getPlaylistSongs() {
        return playlistSongs;
    }

    /**
     * songCounter, favCounter and streamCounter have getters only and are never changed in this
     * class.
     */
    public int getSongCounter() {
        return songCounter;
    }

    public int getFavCounter() {
        return favCounter;
    }

    public int getStreamCounter() {
        return streamCounter;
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
        dest.writeString(description);
        dest.writeString(picture);
        // Writes 1 for true and 0 for false; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeList(playlistSongs);
        dest.writeInt(songCounter);
        dest.writeInt(favCounter);
        dest.writeInt(streamCounter);
    }

    public static final Creator<CreatorPlaylist> CREATOR = new Creator<CreatorPlaylist>() {
        @Override
        public CreatorPlaylist createFromParcel(Parcel in) {
            return new CreatorPlaylist(in);
        }

        @Override
        public CreatorPlaylist[] newArray(int size) {
            return new CreatorPlaylist[size];
        }
    };
}
