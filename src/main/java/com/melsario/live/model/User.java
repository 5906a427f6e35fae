/*
 * Plain holder with public fields for a user's melnevexNumericId, name and avatar URL, all
 * supplied through the constructor.
 */
package com.melsario.live.model;

public class User {

    public String melnevexNumericId;
    public String name;
    public String avatarUrl;

    public User(String melnevexNumericId, String name, String avatarUrl) {
        this.melnevexNumericId = melnevexNumericId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
