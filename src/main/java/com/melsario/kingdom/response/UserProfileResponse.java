/*
 * Gson target wrapping a single user profile under the data key.
 */
package com.melsario.kingdom.response;

import com.melsario.kingdom.model.UserProfile;

public class UserProfileResponse {
    public UserProfile data;
}
