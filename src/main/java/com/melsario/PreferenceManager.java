/*
 * Keeps login state, auth tokens, profile fields and a few flags in one private SharedPreferences
 * file, with a getter and a setter for each key. The static with(Context) creates one shared
 * instance on first use, and getInstance() hands that same object back afterwards. Every setter
 * writes through the single Editor made in the constructor and commits at once. Getters return
 * false, null, 0 or 0L for keys that were never written. clearWithoutIsSkip wipes the session and
 * profile keys in one commit but leaves a few settings in place.
 */
package com.melsario;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    /**
     * Created by the first call to with and kept for the life of the process; later calls to with
     * return this object and ignore their Context argument.
     */
    private static PreferenceManager instance;

    /**
     * Name of the file opened in private mode; all keys below live in it, so renaming it makes
     * every getter fall back to its default until values are written again.
     */
    public static final String PREFERENCE_NAME = "preference:melsario";

    /**
     * These strings are the names stored on disk; changing one leaves its old value unread,
     * because the getter then asks for a name that was never written.
     */
    public static final String PREFERENCE_KEY_IS_LOGIN = "key:is_login";
    public static final String PREFERENCE_KEY_IS_SKIP = "key:is_skip";

    public static final String PREFERENCE_KEY_IS_SKIP_BANDLE = "key:is_skip_bandle";

    public static final String PREFERENCE_KEY_IS_UPDATE = "key:is_update";

    public static final String PREFERENCE_KEY_ACCESS_TOKEN = "key:access_token";
    public static final String PREFERENCE_KEY_REFRESH_TOKEN = "key:refresh_token";

    public static final String PREFERENCE_KEY_MELNEVEX_ID = "key:melnevex_id";
    public static final String PREFERENCE_KEY_USER_ID = "key:user_id";
    public static final String PREFERENCE_KEY_USER_NAME = "key:user_name";
    public static final String PREFERENCE_KEY_USERNAME = "key:username";
    public static final String PREFERENCE_KEY_DISPLAY_NAME = "key:display_name";
    public static final String PREFERENCE_KEY_BIO = "key:bio";
    public static final String PREFERENCE_KEY_EMAIL = "key:email";
    public static final String PREFERENCE_KEY_AVATAR_ID = "key:avatar_id";

    public static final String PREFERENCE_KEY_AVATAR_IMAGE = "key:avatar_image";
    public static final String PREFERENCE_KEY_USER_IMAGE = "key:user_image";

    public static final String PREFERENCE_KEY_BANDLE_SHOW_TIME = "key:bandle_show_time";

    public static final String PREFERENCE_KEY_IS_SYNC_OFFLINE = "key:is_sync_offline";

    public static final String PREFERENCE_KEY_IS_ACCEPT_LIVE = "key:is_accept_live";

    /**
     * Both are created once in the constructor; every setter reuses the same editor and commits
     * right after its one change, so no edit is left pending between calls.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Public, so code may build its own instance outside with; such an instance opens the same
     * named file and sees the same stored values.
     */
    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceManager with(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    /**
     * Returns null until with has been called at least once.
     */
    public static PreferenceManager getInstance() {
        return instance;
    }

    public boolean getIsLogin() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_LOGIN, false);
    }

    public boolean getIsSkip() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_SKIP, false);
    }

    public boolean getIsSkipBandle() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_SKIP_BANDLE, false);
    }

    public boolean getIsUpdate() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_UPDATE, false);
    }

    public boolean getIsSyncOffline() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_SYNC_OFFLINE, false);
    }

    public boolean getIsAcceptLive() {
        return preferences.getBoolean(PREFERENCE_KEY_IS_ACCEPT_LIVE, false);
    }

    /**
     * Returns null when no token was stored or after clearWithoutIsSkip removed it.
     */
    public String getAccessToken() {
        return preferences.getString(PREFERENCE_KEY_ACCESS_TOKEN, null);
    }

    public String getRefreshToken() {
        return preferences.getString(PREFERENCE_KEY_REFRESH_TOKEN, null);
    }

    public String getMelnevexId() {
        return preferences.getString(PREFERENCE_KEY_MELNEVEX_ID, null);
    }

    public String getUserId() {
        return preferences.getString(PREFERENCE_KEY_USER_ID, null);
    }

    public String getUserName() {
        return preferences.getString(PREFERENCE_KEY_USER_NAME, null);
    }

    public String getUsername() {
        return preferences.getString(PREFERENCE_KEY_USERNAME, null);
    }

    public String getDisplayName() {
        return preferences.getString(PREFERENCE_KEY_DISPLAY_NAME, null);
    }

    public String getBio() {
        return preferences.getString(PREFERENCE_KEY_BIO, null);
    }

    public String getEmail() {
        return preferences.getString(PREFERENCE_KEY_EMAIL, null);
    }

    /**
     * Default 0 when unset; clearWithoutIsSkip does not remove this key.
     */
    public int getAvatarId() {
        return preferences.getInt(PREFERENCE_KEY_AVATAR_ID, 0);
    }

    public String getAvatarImage() {
        return preferences.getString(PREFERENCE_KEY_AVATAR_IMAGE, null);
    }

    public String getUserImage() {
        return preferences.getString(PREFERENCE_KEY_USER_IMAGE, null);
    }

    /**
     * Boxes the stored long; 0L means the key is unset or was cleared, so the result is never
     * null.
     */
    public Long getBandleShowTime() {
        return preferences.getLong(PREFERENCE_KEY_BANDLE_SHOW_TIME, 0l);
    }

    public void setIsLogin(boolean isLogin) {
        editor.putBoolean(PREFERENCE_KEY_IS_LOGIN, isLogin);
        // commit blocks until the value is written to disk; its boolean result is not passed back
        // to the caller.
        editor.commit();
    }

    public void setIsSkip(boolean isSkip) {
        editor.putBoolean(PREFERENCE_KEY_IS_SKIP, isSkip);
        editor.commit();
    }

    public void setIsSkipBandle(boolean isSkipBandle) {
        editor.putBoolean(PREFERENCE_KEY_IS_SKIP_BANDLE, isSkipBandle);
        editor.commit();
    }

    public void setIsUpdate(boolean isUpdate) {
        editor.putBoolean(PREFERENCE_KEY_IS_UPDATE, isUpdate);
        editor.commit();
    }

    /**
     * SharedPreferences treats a null string as a removal of the key, so getAccessToken then
     * returns null.
     */
    public void setAccessToken(String accessToken) {
        editor.putString(PREFERENCE_KEY_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    public void setRefreshToken(String refreshToken) {
        editor.putString(PREFERENCE_KEY_REFRESH_TOKEN, refreshToken);
        editor.commit();
    }

    public void setIsSyncOffline(boolean isSyncOffline) {
        editor.putBoolean(PREFERENCE_KEY_IS_SYNC_OFFLINE, isSyncOffline);
        editor.commit();
    }

    public void setIsAcceptLive(boolean isAcceptLive) {
        editor.putBoolean(PREFERENCE_KEY_IS_ACCEPT_LIVE, isAcceptLive);
        editor.commit();
    }

    public void setMelnevexId(String melnevexId) {
        editor.putString(PREFERENCE_KEY_MELNEVEX_ID, melnevexId);
        editor.commit();
    }

    public void setUserId(String userId) {
        editor.putString(PREFERENCE_KEY_USER_ID, userId);
        editor.commit();
    }

    public void setUserName(String userName) {
        editor.putString(PREFERENCE_KEY_USER_NAME, userName);
        editor.commit();
    }

    public void setUsername(String username) {
        editor.putString(PREFERENCE_KEY_USERNAME, username);
        editor.commit();
    }

    public void setDisplayName(String displayName) {
        editor.putString(PREFERENCE_KEY_DISPLAY_NAME, displayName);
        editor.commit();
    }

    public void setBio(String bio) {
        editor.putString(PREFERENCE_KEY_BIO, bio);
        editor.commit();
    }

    public void setEmail(String email) {
        editor.putString(PREFERENCE_KEY_EMAIL, email);
        editor.commit();
    }

    public void setAvatarId(int avatarId) {
        editor.putInt(PREFERENCE_KEY_AVATAR_ID, avatarId);
        editor.commit();
    }

    public void setAvatarImage(String avatarImage) {
        editor.putString(PREFERENCE_KEY_AVATAR_IMAGE, avatarImage);
        editor.commit();
    }

    public void setUserImage(String userImage) {
        editor.putString(PREFERENCE_KEY_USER_IMAGE, userImage);
        editor.commit();
    }

    /**
     * Unboxes bandleShowTime for putLong, so a null argument throws NullPointerException before
     * anything is written.
     */
    public void setBandleShowTime(Long bandleShowTime) {
        editor.putLong(PREFERENCE_KEY_BANDLE_SHOW_TIME, bandleShowTime);
        editor.commit();
    }

    /**
     * Removes fourteen keys: login state, both tokens, the update flag, the ids, the name, bio and
     * email fields, the avatar image and both bandle keys. It keeps is_skip, avatar id, user
     * image, sync-offline and accept-live. A new key survives this call unless it is listed here.
     */
    public void clearWithoutIsSkip() {
        editor.remove(PREFERENCE_KEY_IS_LOGIN);
        editor.remove(PREFERENCE_KEY_IS_SKIP_BANDLE);
        editor.remove(PREFERENCE_KEY_ACCESS_TOKEN);
        editor.remove(PREFERENCE_KEY_REFRESH_TOKEN);
        editor.remove(PREFERENCE_KEY_IS_UPDATE);
        editor.remove(PREFERENCE_KEY_MELNEVEX_ID);
        editor.remove(PREFERENCE_KEY_USER_ID);
        editor.remove(PREFERENCE_KEY_USER_NAME);
        editor.remove(PREFERENCE_KEY_USERNAME);
        editor.remove(PREFERENCE_KEY_DISPLAY_NAME);
        editor.remove(PREFERENCE_KEY_BIO);
        editor.remove(PREFERENCE_KEY_EMAIL);
        editor.remove(PREFERENCE_KEY_AVATAR_IMAGE);
        editor.remove(PREFERENCE_KEY_BANDLE_SHOW_TIME);
        // One commit applies every removal together, so the file is never left half cleared.
        editor.commit();
    }
}
