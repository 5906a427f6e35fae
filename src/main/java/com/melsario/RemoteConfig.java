/*
 * Wraps the shared Firebase Remote Config instance. The constructor applies default settings,
 * registers defaults from an XML resource, and starts a fetch with a one-hour cache expiration.
 * When that fetch completes it calls fetchAndActivate, so fetched values take effect. Until then
 * the getters read the XML defaults.
 */
package com.melsario;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfig {
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Cache expiration in seconds: 3600 is one hour.
     */
    private long mCacheException = 3600;

    public RemoteConfig(boolean developerMode) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        setDeveloperMode();

        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        mFirebaseRemoteConfig.fetch(mCacheException)
                .addOnCompleteListener(onCompleteListener());
    }

    private void setDeveloperMode() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    private OnCompleteListener<Void> onCompleteListener() {
        // Runs whether the fetch succeeded or failed, since the task result is not checked.
        return task -> mFirebaseRemoteConfig.fetchAndActivate();
    }

    public boolean isDefaultVariation() {
        return mFirebaseRemoteConfig.getBoolean("is_default_variation");
    }

    public String getZoneId() {
        return mFirebaseRemoteConfig.getString("zone_id");
    }

    public String getTopBanner() {
        return mFirebaseRemoteConfig.getString("top_banners");
    }
}
