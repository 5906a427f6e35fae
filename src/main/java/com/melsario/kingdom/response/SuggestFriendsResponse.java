/*
 * Gson target wrapping a list of suggested user profiles under data.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.UserProfile;

import java.util.ArrayList;

public class SuggestFriendsResponse {
    public ArrayList<UserProfile> data;
}
