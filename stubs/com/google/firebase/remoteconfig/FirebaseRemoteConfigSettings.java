// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// (the library is not served): the app builds the default settings only.
package com.google.firebase.remoteconfig;

/**
 * Builder has no setters, unlike Firebase's, which set the fetch interval and timeout.
 */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
