/*
 * Carries a user's public profile across Android components as a Parcelable, with two nested
 * Parcelables for the avatar and the account identity. The Parcel constructor is the only way this
 * code makes a profile. writeToParcel must write name, username, bio, avatar, identity, both
 * counts and the follow flag in the order that constructor reads them. Only the follower count and
 * the follow flag can change afterwards, through setters or the public field.
 */
package com.melsario.kingdom.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's public profile. following is a public field because some callers set it directly while
 * others use isFollowing/setFollowing.
 */
public class UserProfile implements Parcelable {
    private String name;
    private String username;
    private String bio;
    private AvatarImage avatarImage;
    private Melnevex melnevex;
    private int followerCount;
    private int followingCount;
    public boolean following;

    protected UserProfile(Parcel in) {
        name = in.readString();
        username = in.readString();
        bio = in.readString();
        // Nested objects are read with their own class loaders; a profile written without an
        // avatar or an identity keeps null there.
        avatarImage = in.readParcelable(AvatarImage.class.getClassLoader());
        melnevex = in.readParcelable(Melnevex.class.getClassLoader());
        followerCount = in.readInt();
        followingCount = in.readInt();
        // The follow flag is one byte; any non-zero value reads as true.
        following = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getBio() {
        return bio;
    }

    public AvatarImage getAvatarImage() {
        return avatarImage;
    }

    public Melnevex getMelnevex() {
        return melnevex;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes must match the Parcel constructor.
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(bio);
        dest.writeParcelable(avatarImage, flags);
        dest.writeParcelable(melnevex, flags);
        dest.writeInt(followerCount);
        dest.writeInt(followingCount);
        dest.writeByte((byte) (following ? 1 : 0));
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * The profile picture; only the large size is read.
     */
    public static class AvatarImage implements Parcelable {
        /**
         * The avatar's only field; null when no large image was written.
         */
        public String large;

        protected AvatarImage(Parcel in) {
            large = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(large);
        }

        /**
         * AvatarImage needs its own CREATOR because readParcelable in the outer constructor looks
         * it up through the class name written with it.
         */
        public static final Creator<AvatarImage> CREATOR = new Creator<AvatarImage>() {
            @Override
            public AvatarImage createFromParcel(Parcel in) {
                return new AvatarImage(in);
            }

            @Override
            public AvatarImage[] newArray(int size) {
                return new AvatarImage[size];
            }
        };
    }

    /**
     * The account identity of the profile's owner.
     */
    public static class Melnevex implements Parcelable {
        public String melnevexNumericId;

        /**
         * Reads the single string writeToParcel writes; a null id stays null.
         */
        protected Melnevex(Parcel in) {
            melnevexNumericId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(melnevexNumericId);
        }

        /**
         * Serves the same purpose as AvatarImage.CREATOR: it lets the profile's Parcel constructor
         * rebuild the identity.
         */
        public static final Creator<Melnevex> CREATOR = new Creator<Melnevex>() {
            @Override
            public Melnevex createFromParcel(Parcel in) {
                return new Melnevex(in);
            }

            @Override
            public Melnevex[] newArray(int size) {
                return new Melnevex[size];
            }
        };
    }
}
