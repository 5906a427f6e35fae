/*
 * Wraps one image URL and makes it Parcelable, so it can sit in a parcelled list.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One profile image of an artist; parcelled as part of Artist.
 */
public class Image implements Parcelable {
    private String imageUrl;

    /**
     * This Parcel constructor is the only one declared, so this class offers no other way to
     * create an Image.
     */
    protected Image(Parcel in) {
        imageUrl = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
    }

    /**
     * When a list is read with Image's class loader, each element is rebuilt through this creator.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
