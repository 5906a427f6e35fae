/*
 * Splits a room's users into one dj plus separate lists of cohosts and listeners.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.User;

import java.util.ArrayList;

public class AudienceResponse {
    public User dj;
    public ArrayList<User> cohosts;
    public ArrayList<User> listeners;
}
