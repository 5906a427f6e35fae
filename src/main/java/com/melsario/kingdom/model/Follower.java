/*
 * Wraps one follower's UserProfile, exposed read-only through getFollowerData.
 */
package com.melsario.kingdom.model;

/**
 * One follower entry; only the follower's profile is read.
 */
public class Follower {
    private UserProfile followerData;

    public UserProfile getFollowerData() {
        return followerData;
    }
}
