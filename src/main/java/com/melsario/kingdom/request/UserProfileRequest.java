package com.melsario.kingdom.request;

/**
 * Body identifying a profile by its melnevex numeric id.
 */
public class UserProfileRequest {
    public String melnevexNumericId;

    public UserProfileRequest(String melnevexNumericId) {
        this.melnevexNumericId = melnevexNumericId;
    }
}
