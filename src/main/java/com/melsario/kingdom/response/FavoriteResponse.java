/*
 * Broad Gson target that can carry tokens, a status, a user profile and lists of tracks,
 * playlists, albums, artists and recent tracks; fields missing from the JSON stay null.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Playlist;
import com.melsario.kingdom.model.Track;
import com.melsario.kingdom.model.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteResponse {

    public String access;
    public String refresh;
    public String message;
    public boolean success;
    public UserProfile data;

    /**
     * The JSON key is musics, not tracks.
     */
    @SerializedName("musics")
    public ArrayList<Track> tracks;
    public ArrayList<Playlist> playlists;

    public ArrayList<Album> albums;
    public ArrayList<Artist> artists;
    public ArrayList<Track> recent;
}
