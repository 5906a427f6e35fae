/*
 * Describes one purchasable coin package and makes it Parcelable. equals and hashCode use only
 * productId, with null handled, so the selected package is matched by its store id regardless of
 * price or coin counts.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coin package for sale: the store product id, the coins and bonus coins it gives, and its
 * price. Used as a selection key, so equality goes by productId.
 */
public class Coin implements Parcelable {
    private String productId;
    private int coin;
    private int bonus;
    private double price;

    /**
     * This Parcel constructor is the only one declared; it reads a string, two ints, then a
     * double.
     */
    protected Coin(Parcel in) {
        productId = in.readString();
        coin = in.readInt();
        bonus = in.readInt();
        price = in.readDouble();
    }

    public String getProductId() {
        return productId;
    }

    public int getCoin() {
        return coin;
    }

    public int getBonus() {
        return bonus;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Coin other = (Coin) o;
        // Two coins whose productId is null are equal; otherwise String.equals decides, so price
        // and coin counts never affect equality.
        return productId != null ? productId.equals(other.productId) : other.productId == null;
    }

    @Override
    public int hashCode() {
        // A null productId hashes to 0, matching the null case in equals.
        return productId != null ? productId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(productId);
        dest.writeInt(coin);
        dest.writeInt(bonus);
        dest.writeDouble(price);
    }

    public static final Creator<Coin> CREATOR = new Creator<Coin>() {
        @Override
        public Coin createFromParcel(Parcel in) {
            return new Coin(in);
        }

        @Override
        public Coin[] newArray(int size) {
            return new Coin[size];
        }
    };
}
