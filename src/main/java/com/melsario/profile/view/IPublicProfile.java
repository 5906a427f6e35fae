/*
 * Callbacks reporting whether loading a public UserProfile succeeded or failed.
 */
package com.melsario.profile.view;

import com.melsario.kingdom.model.UserProfile;

public interface IPublicProfile {
    void onGetPublicProfileSuccess(UserProfile userProfile);

    void onGetPublicProfileFail();
}
