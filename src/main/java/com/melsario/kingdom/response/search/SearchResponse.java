/*
 * Top-level search result: an overall count plus one count-and-list holder per category. The
 * annotations map the keys "song", "creator_playlist" and "user_profile" onto fields with other
 * names.
 */
package com.melsario.kingdom.response.search;

import com.google.gson.annotations.SerializedName;

public class SearchResponse {

    public int results;

    @SerializedName("song")
    public TrackResponse track;

    public ArtistResponse artist;

    public AlbumResponse album;

    public PlaylistResponse playlist;

    @SerializedName("creator_playlist")
    public CreatorPlaylistResponse creatorPlaylist;

    @SerializedName("user_profile")
    public UserProfileResponse userProfileResponse;
    
}
