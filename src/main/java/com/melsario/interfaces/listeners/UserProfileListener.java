/*
 * Callback reporting the chosen UserProfile and its list position.
 */
package com.melsario.interfaces.listeners;

import com.melsario.kingdom.model.UserProfile;

public interface UserProfileListener {
    void onClicked(UserProfile userProfile, int position);
}
