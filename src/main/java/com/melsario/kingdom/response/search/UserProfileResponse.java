/*
 * Search result holder: a results count plus the matching user profiles.
 */
package com.melsario.kingdom.response.search;

import com.melsario.kingdom.model.UserProfile;

import java.util.ArrayList;

public class UserProfileResponse {

    public int results;
    public ArrayList<UserProfile> data;
    
}
