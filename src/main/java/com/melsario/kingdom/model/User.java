/*
 * Plain holder for a user listed in a room; the constructor leaves type null and isFollowing false
 * until they are assigned.
 */
package com.melsario.kingdom.model;

public class User {
    public String melnevexNumericId;
    public String name;
    public String avatarUrl;
    public String type;
    public boolean isFollowing;

    public User(String melnevexNumericId, String name, String avatarUrl) {
        this.melnevexNumericId = melnevexNumericId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
