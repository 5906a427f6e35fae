/*
 * Delivers suggested user profiles as a list, or signals that fetching them failed.
 */
package com.melsario.auth.view;

import com.melsario.kingdom.model.UserProfile;

import java.util.ArrayList;

public interface ISuggestFriendView {
    void onGetSuggestFriendSuccess(ArrayList<UserProfile> userProfiles);

    void onGetSuggestFriendFail();
}
