/*
 * Realm-stored favorite track holding a Track's fields flattened into strings plus a Long id and a
 * sync flag. TrackBuilder fills it from Track objects or player metadata, and parser turns query
 * results back into Track objects with fresh Album and Artist objects. getSlug answers with the
 * track slug, so code working through ITrackModel sees the same value as getMusicSlug.
 */
package com.melsario.favorite.model;

import com.melsario.kingdom.model.Album;
import com.melsario.kingdom.model.Artist;
import com.melsario.kingdom.model.Track;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;

public class TrackModel extends RealmObject implements ITrackModel {

    private Long id;
    private String title;
    private String filePath;
    private String duration;
    private String albumName;
    private String artistName;
    private String image;
    private String artistSlug;
    private String musicSlug;
    /**
     * True when built by TrackBuilder from a Track or by buildModel; records built from metadata
     * by build(MediaMetadataCompat) keep the default false.
     */
    private boolean isSync;


    public TrackModel() {
    }

    public String getArtistSlug() {
        return artistSlug;
    }

    public void setArtistSlug(String artistSlug) {
        this.artistSlug = artistSlug;
    }

    public String getMusicSlug() {
        return musicSlug;
    }

    public void setMusicSlug(String musicSlug) {
        this.musicSlug = musicSlug;
    }


    public void setId(Long id) {

        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSync(boolean sync) {
        this.isSync = sync;
    }


    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDuration() {
        return duration;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getImage() {
        return image;
    }

    public boolean isSync() {
        return isSync;
    }


    @Override
    public Long getId() {

        return this.id;
    }

    @Override
    public String getSlug() {
        return getMusicSlug();
    }

    /**
     * Reads only its argument, not this record's fields. A null or empty result gives an empty
     * list; otherwise each record becomes a Track carrying the id string, file path, duration,
     * title, album name and cover, and artist name, with no slugs carried over.
     */
    @Override
    public ArrayList<com.melsario.kingdom.model.Track> parser(RealmResults<TrackModel> trackModels) {

        ArrayList<com.melsario.kingdom.model.Track> musicList = new ArrayList<>();
        com.melsario.kingdom.model.Track musicTrack = null;
        if (trackModels != null) {

            if (trackModels.size() > 0) {

                for (TrackModel track : trackModels) {

                    Artist artist = new Artist();

                    Album album = new Album();
                    musicTrack = new Track();

                    artist.setName(track.getArtistName());

                    album.setName(track.getAlbumName());
                    album.setCoverImage(track.getImage());


                    // A record with a null id throws NullPointerException here, ending the whole
                    // conversion.
                    musicTrack.setId(track.getId().toString());
                    musicTrack.setFilePath(track.getFilePath());
                    musicTrack.setAlbum(album);
                    musicTrack.setArtist(artist);
                    musicTrack.setDuration(track.getDuration());
                    musicTrack.setTitle(track.getTitle());

                    musicList.add(musicTrack);

                }
            }

        }
        return musicList;
    }
}
