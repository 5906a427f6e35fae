/*
 * Carries one live room between Android components as a Parcelable: the room id, title, picture,
 * DJ, type, two flags, schedule, rerun URL, duration and the tracks played. The Parcel constructor
 * and writeToParcel form a pair that must handle the fields in the same order. The DJ goes through
 * its own Parcelable and the tracks go as a list. CREATOR is the entry Android uses to rebuild an
 * instance. Only room id, title, picture and DJ can be changed after construction.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A live room: live now, scheduled, or a rerun (then liveRerunUrl and musicHistory are used).
 */
public class LiveSession implements Parcelable {
    private String roomId;
    private String title;
    private String pictureUrl;
    private Dj dj;
    private String type;
    private boolean isRerun;
    private boolean isMelsario;
    private String scheduledDate;
    private String liveRerunUrl;
    private String durationLive;
    private List<Track> musicHistory;

    /**
     * For callers that build a session through its setters; every other field stays null or false.
     */
    public LiveSession() {
    }

    protected LiveSession(Parcel in) {
        roomId = in.readString();
        title = in.readString();
        pictureUrl = in.readString();
        // A null dj written by writeParcelable is read back as null; Dj's class loader is needed
        // to find its CREATOR.
        dj = in.readParcelable(Dj.class.getClassLoader());
        type = in.readString();
        // Each boolean is one byte, 1 for true and 0 for false; any non-zero byte reads as true.
        isRerun = in.readByte() != 0;
        isMelsario = in.readByte() != 0;
        scheduledDate = in.readString();
        liveRerunUrl = in.readString();
        durationLive = in.readString();
        // Rebuilds the list with Track's class loader; a list written as null comes back null, and
        // an empty one comes back as an empty ArrayList.
        musicHistory = in.readArrayList(Track.class.getClassLoader());
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Dj getDj() {
        return dj;
    }

    public void setDj(Dj dj) {
        this.dj = dj;
    }

    public String getType() {
        return type;
    }

    public boolean isRerun() {
        return isRerun;
    }

    public boolean isMelsario() {
        return isMelsario;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public String getLiveRerunUrl() {
        return liveRerunUrl;
    }

    public String getDurationLive() {
        return durationLive;
    }

    public List<Track> getMusicHistory() {
        return musicHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(roomId);
        dest.writeString(title);
        dest.writeString(pictureUrl);
        dest.writeParcelable(dj, flags);
        dest.writeString(type);
        dest.writeByte((byte) (isRerun ? 1 : 0));
        dest.writeByte((byte) (isMelsario ? 1 : 0));
        dest.writeString(scheduledDate);
        dest.writeString(liveRerunUrl);
        dest.writeString(durationLive);
        // writeList writes each Track as a Parcelable value together with its class name, which
        // readArrayList uses to read it back.
        dest.writeList(musicHistory);
    }

    /**
     * Android calls createFromParcel to rebuild a session, for example from Intent extras;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<LiveSession> CREATOR = new Creator<LiveSession>() {
        @Override
        public LiveSession createFromParcel(Parcel in) {
            return new LiveSession(in);
        }

        @Override
        public LiveSession[] newArray(int size) {
            return new LiveSession[size];
        }
    };
}
