/*
 * Carries a full search result across Android components as a Parcelable: the keyword and one
 * wrapper per section. The Parcel constructor is the only constructor, and it reads the keyword
 * and the six sections in the order writeToParcel writes them. Each section goes through
 * writeParcelable, which records the wrapper's class name so that the matching CREATOR rebuilds
 * it.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A search result by section, converted from the search response, so the keys match its JSON
 * keys. keyword is set by the caller after conversion. Sections the search did not cover stay null.
 */
public class Search implements Parcelable {
    private String keyword;
    private SearchTrack song;
    private SearchArtist artist;
    private SearchAlbum album;
    private SearchPlaylist playlist;
    /**
     * The annotation gives the JSON key for Gson where it differs from the camel-case field name;
     * the same holds for user_profile below.
     */
    @SerializedName("creator_playlist")
    private SearchCreatorPlaylist creatorPlaylist;
    @SerializedName("user_profile")
    private SearchUserProfile userProfile;

    protected Search(Parcel in) {
        keyword = in.readString();
        // Each section written as null comes back as null, so a section that was absent before
        // parcelling is still absent after a round trip.
        song = in.readParcelable(SearchTrack.class.getClassLoader());
        artist = in.readParcelable(SearchArtist.class.getClassLoader());
        album = in.readParcelable(SearchAlbum.class.getClassLoader());
        playlist = in.readParcelable(SearchPlaylist.class.getClassLoader());
        creatorPlaylist = in.readParcelable(SearchCreatorPlaylist.class.getClassLoader());
        userProfile = in.readParcelable(SearchUserProfile.class.getClassLoader());
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The only setter; the sections are filled only by Gson or by the Parcel constructor.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchTrack getSong() {
        return song;
    }

    public SearchArtist getArtist() {
        return artist;
    }

    public SearchAlbum getAlbum() {
        return album;
    }

    public SearchPlaylist getPlaylist() {
        return playlist;
    }

    public SearchCreatorPlaylist getCreatorPlaylist() {
        return creatorPlaylist;
    }

    public SearchUserProfile getUserProfile() {
        return userProfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(keyword);
        dest.writeParcelable(song, flags);
        dest.writeParcelable(artist, flags);
        dest.writeParcelable(album, flags);
        dest.writeParcelable(playlist, flags);
        dest.writeParcelable(creatorPlaylist, flags);
        dest.writeParcelable(userProfile, flags);
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
