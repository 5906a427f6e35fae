/*
 * Holds one recommended artist plus a screen flag, and makes it Parcelable. Equality and hash both
 * use only id, so an item is still found in a set or list after its isPlaying flag changes. Two
 * items with the same id count as one selection whatever their other fields hold.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A recommended artist with a preview image, a preview song and the slugs of its songs. isPlaying
 * is screen state (preview playing). Used as a selection key, so equality goes by id.
 */
public class ArtistRecommend implements Parcelable {
    private int id;
    private String artistName;
    private String artistImagePreviewUrl;
    private String artistMusicPreviewUrl;
    private List<String> musicSlugs;
    private boolean isPlaying;

    /**
     * This Parcel constructor is the only one declared, so this class offers no other way to build
     * an instance.
     */
    protected ArtistRecommend(Parcel in) {
        id = in.readInt();
        artistName = in.readString();
        artistImagePreviewUrl = in.readString();
        artistMusicPreviewUrl = in.readString();
        musicSlugs = in.createStringArrayList();
        // isPlaying was written as one byte, 1 or 0; any non-zero byte reads back as true.
        isPlaying = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistImagePreviewUrl() {
        return artistImagePreviewUrl;
    }

    public String getArtistMusicPreviewUrl() {
        return artistMusicPreviewUrl;
    }

    public List<String> getMusicSlugs() {
        return musicSlugs;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // an ArtistRecommend.
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((ArtistRecommend) o).id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals: equal ids always give equal hashes.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(artistName);
        dest.writeString(artistImagePreviewUrl);
        dest.writeString(artistMusicPreviewUrl);
        dest.writeStringList(musicSlugs);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }

    public static final Creator<ArtistRecommend> CREATOR = new Creator<ArtistRecommend>() {
        @Override
        public ArtistRecommend createFromParcel(Parcel in) {
            return new ArtistRecommend(in);
        }

        @Override
        public ArtistRecommend[] newArray(int size) {
            return new ArtistRecommend[size];
        }
    };
}
