/*
 * Wraps a followed account's id and UserProfile; both fields have getters only and no setters.
 */
package com.melsario.kingdom.model;

/**
 * One followed account: its id and its profile.
 */
public class Following {
    private String followingId;
    private UserProfile followingData;

    public String getFollowingId() {
        return followingId;
    }

    public UserProfile getFollowingData() {
        return followingData;
    }
}
