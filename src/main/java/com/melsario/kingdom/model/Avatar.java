/*
 * Pairs a preset avatar id with its image URL and makes it Parcelable. equals and hashCode use
 * only id, so a chosen avatar is matched in a list or set by id whatever its URL.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A preset avatar picture; id 0 stands for the user's current photo. Used as a selection key, so
 * equality goes by id.
 */
public class Avatar implements Parcelable {
    private int id;
    private String avatarUrl;

    /**
     * Nothing is validated; avatarUrl may be null and any int is accepted as id.
     */
    public Avatar(int id, String avatarUrl) {
        this.id = id;
        this.avatarUrl = avatarUrl;
    }

    protected Avatar(Parcel in) {
        id = in.readInt();
        avatarUrl = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Avatars with the same id are equal even when their URLs differ.
        return id == ((Avatar) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(avatarUrl);
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
