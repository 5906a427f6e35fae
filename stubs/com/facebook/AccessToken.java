// Stand-in for the Facebook SDK's com.facebook.AccessToken (Facebook sign-in is a service that is
// not rebuilt): the token of the current Facebook login, kept in memory.
package com.facebook;

public class AccessToken {

    /**
     * Stores the field only; the SDK also saves the token and broadcasts the change.
     */
    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    /** The token of the current login, or null when logged out. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }
}
