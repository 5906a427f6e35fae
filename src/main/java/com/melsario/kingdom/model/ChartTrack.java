/*
 * A subclass of Track that adds no fields, only its own Parcelable creator.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;

/**
 * A track in a chart list. It has its own CREATOR so that a ChartTrack read back from a Parcel is
 * still a ChartTrack (lists are told apart with instanceof).
 */
public class ChartTrack extends Track {

    public ChartTrack() {
    }

    protected ChartTrack(Parcel in) {
        super(in);
    }

    /**
     * writeParcelable records the runtime class name, and reading finds CREATOR on that class, so
     * this field yields a ChartTrack.
     */
    public static final Creator<ChartTrack> CREATOR = new Creator<ChartTrack>() {
        @Override
        public ChartTrack createFromParcel(Parcel in) {
            return new ChartTrack(in);
        }

        @Override
        public ChartTrack[] newArray(int size) {
            return new ChartTrack[size];
        }
    };
}
