/*
 * Parcelable wrapper around a list of UserProfile objects. writeToParcel stores the list as one
 * entry, and CREATOR rebuilds it through the protected constructor, so both sides must stay in
 * step.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchUserProfile implements Parcelable {
    private ArrayList<UserProfile> data;

    /**
     * This is the only constructor, so outside this package and subclasses instances come from a
     * Parcel through CREATOR, and setData can replace the list afterwards.
     */
    protected SearchUserProfile(Parcel in) {
        data = in.readArrayList(UserProfile.class.getClassLoader());
    }

    public static final Creator<SearchUserProfile> CREATOR = new Creator<SearchUserProfile>() {
        @Override
        public SearchUserProfile createFromParcel(Parcel in) {
            return new SearchUserProfile(in);
        }

        @Override
        public SearchUserProfile[] newArray(int size) {
            return new SearchUserProfile[size];
        }
    };

    public ArrayList<UserProfile> getData() {
        return data;
    }

    public void setData(ArrayList<UserProfile> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
    }
}
