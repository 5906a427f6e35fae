/*
 * Converts between the app's Track objects, the Realm TrackModel favorites record, the
 * OfflineTrack download record and media-session metadata, each conversion a stateless static
 * method copying fields one by one. Track ids are strings while the stored records use Long ids,
 * so conversions into records parse the string and conversions back call toString. Album and
 * artist data, nested under Track, are flattened into name, slug and cover-image fields on the
 * records and rebuilt as fresh Album and Artist objects on the way back. Duration travels through
 * the metadata composer key, and track, artist and album slugs through custom "player_service:"
 * keys.
 */
package com.melsario.favorite.model;

import android.support.v4.media.MediaMetadataCompat;

import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Track;
import com.melsario.offline.OfflineTrack;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class TrackBuilder {

    /**
     * Parses the string id as a Long, so "42" becomes 42 and a non-numeric id throws
     * NumberFormatException; the track must carry an album and an artist, since both are
     * dereferenced. The result is marked as synced.
     */
    public static TrackModel build(Track track) {
        TrackModel trackModel = new TrackModel();
        trackModel.setId(new Long(track.getId()));
        trackModel.setFilePath(track.getFilePath());
        trackModel.setTitle(track.getTitle());
        trackModel.setDuration(track.getDuration());
        trackModel.setAlbumName(track.getAlbum().getName());
        trackModel.setArtistName(track.getArtist().getName());
        trackModel.setImage(track.getAlbum().getCoverImage());
        trackModel.setArtistSlug(track.getArtist().getSlug());
        trackModel.setMusicSlug(track.getSlug());
        trackModel.setSync(true);

        return trackModel;
    }

    /**
     * Same flattening as build(Track), plus download bookkeeping: the caller's status is stored as
     * given, the creation time is the current moment, the URL repeats the file path and the play
     * count starts at zero.
     */
    public static OfflineTrack buildOffline(Track track, int status) {
        OfflineTrack offlineTrack = new OfflineTrack();
        offlineTrack.setId(new Long(track.getId()));
        offlineTrack.setFilePath(track.getFilePath());
        offlineTrack.setTitle(track.getTitle());
        offlineTrack.setDuration(track.getDuration());
        offlineTrack.setAlbumName(track.getAlbum().getName());
        offlineTrack.setArtistName(track.getArtist().getName());
        offlineTrack.setImage(track.getAlbum().getCoverImage());
        offlineTrack.setArtistSlug(track.getArtist().getSlug());
        offlineTrack.setMusicSlug(track.getSlug());
        offlineTrack.setStatus(status);
        offlineTrack.setCreated(new Date());
        offlineTrack.setUrl(track.getFilePath());
        offlineTrack.setPlayCount(0);
        return offlineTrack;
    }

    /**
     * Inverse of buildOffline: the Long id becomes its decimal string, and new Album and Artist
     * objects are filled from the flat fields; only name and cover image go onto the album.
     */
    public static Track build(OfflineTrack offlineTrack) {
        Track track = new Track();
        track.setId(offlineTrack.getId().toString());
        track.setFilePath(offlineTrack.getFilePath());
        track.setTitle(offlineTrack.getTitle());
        track.setDuration(offlineTrack.getDuration());
        Album album = new Album();
        album.setName(offlineTrack.getAlbumName());
        album.setCoverImage(offlineTrack.getImage());

        track.setAlbum(album);
        Artist artist = new Artist();
        artist.setName(offlineTrack.getArtistName());
        artist.setSlug(offlineTrack.getArtistSlug());
        track.setArtist(artist);

        track.setSlug(offlineTrack.getMusicSlug());

        return track;
    }

    /**
     * Rebuilds a Track from player metadata without setting an id; the album is given the same
     * Artist instance the track holds, so changing one changes both.
     */
    public static Track buildTrackFromMetadata(final MediaMetadataCompat item) {
        Track track = new Track();
        track.setSlug(item.getString("player_service:track_slug"));
        track.setFilePath(item.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION));
        track.setTitle(item.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        track.setDuration(item.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER));
        Artist artist = new Artist();
        artist.setSlug(item.getString("player_service:artist_slug"));
        artist.setName(item.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        track.setArtist(artist);
        Album album = new Album();
        album.setSlug(item.getString("player_service:album_slug"));
        album.setName(item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        album.setCoverImage(item.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        album.setArtist(artist);
        track.setAlbum(album);
        return track;

    }

    /**
     * Unlike build(Track), the sync flag here stays at its default false.
     */
    public static TrackModel build(final MediaMetadataCompat metadataCompat) {
        TrackModel track = new TrackModel();

        String mediaId = metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        // The media id begins with the numeric track id
        String[] parts = mediaId.split(" ");

        // Only the first space-separated token is parsed, so a media id of "17 abc" yields id 17;
        // an id with no space is parsed whole, and a leading space leaves an empty first token
        // that throws NumberFormatException.
        track.setId(new Long(parts[0]));
        track.setFilePath(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION));
        track.setTitle(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        track.setDuration(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER));
        track.setAlbumName(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        track.setArtistName(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        track.setImage(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        track.setArtistSlug(metadataCompat.getString("player_service:artist_slug"));
        track.setMusicSlug(metadataCompat.getString("player_service:track_slug"));

        return track;
    }

    /**
     * Builds a partial record holding only the track slug, title, artist name, cover image and
     * duration, marked as synced; id, file path, album name and artist slug stay null.
     */
    public static TrackModel buildModel(final MediaMetadataCompat metadataCompat) {
        TrackModel track = new TrackModel();

        track.setMusicSlug(metadataCompat.getString("player_service:track_slug"));
        track.setTitle(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        track.setArtistName(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));

        track.setImage(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        track.setDuration(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_COMPOSER));
        track.setSync(true);
        return track;
    }

    /**
     * Drains the iterator into a new list in iteration order, one fresh Track per record; an
     * exhausted or empty iterator yields an empty list, and a record with a null id throws when
     * its id is converted to a string.
     */
    public static ArrayList<Track> toMusicList(Iterator<TrackModel> trackModels) {
        ArrayList<Track> musicList = new ArrayList<>();
        com.melsario.kingdom.model.Track musicTrack = null;
        while (trackModels.hasNext()) {
            TrackModel track = trackModels.next();
            musicTrack = new Track();

            musicTrack.setId(track.getId().toString());
            musicTrack.setFilePath(track.getFilePath());
            musicTrack.setTitle(track.getTitle());
            musicTrack.setDuration(track.getDuration());
            Artist artist = new Artist();
            artist.setName(track.getArtistName());
            artist.setSlug(track.getArtistSlug());
            musicTrack.setArtist(artist);

            Album album = new Album();
            album.setName(track.getAlbumName());
            album.setCoverImage(track.getImage());
            musicTrack.setAlbum(album);

            musicTrack.setSlug(track.getMusicSlug());

            musicList.add(musicTrack);
        }

        return musicList;
    }

    /**
     * Same conversion as toMusicList for downloaded tracks, reading the identical flat fields from
     * each OfflineTrack.
     */
    public static ArrayList<Track> toTrackList(Iterator<OfflineTrack> offlineTrack) {
        ArrayList<Track> musicList = new ArrayList<>();
        com.melsario.kingdom.model.Track musicTrack = null;
        while (offlineTrack.hasNext()) {
            OfflineTrack track = offlineTrack.next();
            musicTrack = new Track();

            musicTrack.setId(track.getId().toString());
            musicTrack.setFilePath(track.getFilePath());
            musicTrack.setTitle(track.getTitle());
            musicTrack.setDuration(track.getDuration());
            Artist artist = new Artist();
            artist.setName(track.getArtistName());
            artist.setSlug(track.getArtistSlug());
            musicTrack.setArtist(artist);

            Album album = new Album();
            album.setName(track.getAlbumName());
            album.setCoverImage(track.getImage());
            musicTrack.setAlbum(album);

            musicTrack.setSlug(track.getMusicSlug());

            musicList.add(musicTrack);
        }

        return musicList;
    }

}
