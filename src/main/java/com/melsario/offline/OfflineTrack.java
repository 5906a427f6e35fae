/*
 * Holds the metadata and local file location of one track kept for offline playback, as a Realm
 * object. Every public getter and setter delegates to its realmGet$ or realmSet$ accessor instead
 * of touching a field. A Realm proxy subclass can override those accessors to route reads and
 * writes to the database. On a plain unmanaged instance they simply read and write the fields
 * declared here.
 */
package com.melsario.offline;

import io.realm.OfflineTrackRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * The proxy interface puts the accessor pair for each field on this class itself, and the
 * bean-style methods below depend on them.
 */
public class OfflineTrack extends RealmObject implements OfflineTrackRealmProxyInterface {

    /**
     * Boxed Long, so on an unmanaged instance getId returns null, not zero, for a track that was
     * never given an id.
     */
    private Long id;
    private String musicSlug;
    private String artistSlug;
    private String title;
    private String filePath;
    /**
     * Kept as text rather than a number, so nothing here checks or converts its format.
     */
    private String duration;
    private String albumName;
    private String artistName;
    private String image;
    /**
     * Plain int with no range check in the setter; an unset status reads as 0.
     */
    private int status;
    private Date created; // timestamp
    private String url;
    /**
     * Starts at 0 on a new instance; setPlayCount overwrites it and nothing here increments it.
     */
    private int playCount;
    private boolean isMigrate;

    /**
     * A Realm proxy instance gets its object context as soon as it is built, before any accessor
     * runs; for a plain OfflineTrack the check fails and the object stays unmanaged.
     */
    public OfflineTrack() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The public accessors never read or write fields directly; each calls its realm counterpart,
     * so whatever overrides those counterparts also governs these methods.
     */
    public String getMusicSlug() {
        return realmGet$musicSlug();
    }

    public void setMusicSlug(String musicSlug) {
        realmSet$musicSlug(musicSlug);
    }

    public String getArtistSlug() {
        return realmGet$artistSlug();
    }

    public void setArtistSlug(String artistSlug) {
        realmSet$artistSlug(artistSlug);
    }

    public void setId(Long id) {
        realmSet$id(id);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public void setDuration(String duration) {
        realmSet$duration(duration);
    }

    public void setAlbumName(String albumName) {
        realmSet$albumName(albumName);
    }

    public void setArtistName(String artistName) {
        realmSet$artistName(artistName);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setCreated(Date created) {
        realmSet$created(created);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public void setPlayCount(int playCount) {
        realmSet$playCount(playCount);
    }

    public void setIsMigrate(boolean isMigrate) {
        realmSet$isMigrate(isMigrate);
    }

    /* Getters */

    public Long getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public String getDuration() {
        return realmGet$duration();
    }

    public String getAlbumName() {
        return realmGet$albumName();
    }

    public String getArtistName() {
        return realmGet$artistName();
    }

    public String getImage() {
        return realmGet$image();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public Date getCreated() {
        return realmGet$created();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public int getPlayCount() {
        return realmGet$playCount();
    }

    /**
     * Uses a get prefix for the boolean so it pairs with setIsMigrate.
     */
    public boolean getIsMigrate() {
        return realmGet$isMigrate();
    }

    /**
     * On this class each realm getter returns its field unchanged, with no default substituted, so
     * unset references come back null.
     */
    @Override
    public String realmGet$albumName() {
        return albumName;
    }

    @Override
    public String realmGet$artistName() {
        return artistName;
    }

    @Override
    public String realmGet$artistSlug() {
        return artistSlug;
    }

    @Override
    public Date realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public boolean realmGet$isMigrate() {
        return isMigrate;
    }

    @Override
    public String realmGet$musicSlug() {
        return musicSlug;
    }

    @Override
    public int realmGet$playCount() {
        return playCount;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    /**
     * Each realm setter stores its argument as given, null included, with no validation; the Date
     * passed to realmSet$created is kept by reference, so later changes to it show up in created
     * on an unmanaged instance.
     */
    @Override
    public void realmSet$albumName(String albumName) {
        this.albumName = albumName;
    }

    @Override
    public void realmSet$artistName(String artistName) {
        this.artistName = artistName;
    }

    @Override
    public void realmSet$artistSlug(String artistSlug) {
        this.artistSlug = artistSlug;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
    }

    @Override
    public void realmSet$duration(String duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$isMigrate(boolean isMigrate) {
        this.isMigrate = isMigrate;
    }

    @Override
    public void realmSet$musicSlug(String musicSlug) {
        this.musicSlug = musicSlug;
    }

    @Override
    public void realmSet$playCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
