/*
 * Describes a gift that can be sent and makes it Parcelable so it can be passed between screens.
 * equals and hashCode use only giftId, with null handled, so the selected gift is matched by id
 * whatever its name, price or URL.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift that can be sent in a live room for its price in coins; duration is in seconds. Used as a
 * selection key, so equality goes by giftId.
 */
public class Gift implements Parcelable {
    private String giftId;
    private String giftName;
    /**
     * The gift's price counted in coins, not a currency amount.
     */
    private int coin;
    private int duration;
    private String downloadUrl;

    /**
     * This Parcel constructor is the only one declared; it reads string, string, int, int, string,
     * the order writeToParcel uses.
     */
    protected Gift(Parcel in) {
        giftId = in.readString();
        giftName = in.readString();
        coin = in.readInt();
        duration = in.readInt();
        downloadUrl = in.readString();
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCoin() {
        return coin;
    }

    public int getDuration() {
        return duration;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Gift gift = (Gift) o;
        // Two gifts whose giftId is null are equal; otherwise String.equals decides.
        return giftId != null ? giftId.equals(gift.giftId) : gift.giftId == null;
    }

    @Override
    public int hashCode() {
        // A null giftId hashes to 0, consistent with equals.
        return giftId != null ? giftId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(giftId);
        dest.writeString(giftName);
        dest.writeInt(coin);
        dest.writeInt(duration);
        dest.writeString(downloadUrl);
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };
}
