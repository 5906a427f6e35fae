/*
 * Drives email log-in through the real screens against the backend and checks the result in two
 * ways. On success it checks the stored preferences against the backend's own profile of the user.
 * On failure it checks the dialog text and that nothing was stored.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.melsario.PreferenceManager;
import com.melsario.activities.MainActivity;
import com.melsario.auth.components.LoginActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log-in with email from FirstLoginActivity's "Log in". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared path: onboarding to FirstLogin, then "Log in", fill both fields, and submit; it
     * returns the Host with whatever screen ends up in front.
     */
    private static Host logIn(String email, String password) {
        Host host = Steps.toFirstLogin();
        host.tap("textLogin");
        host.type("email", email);
        host.type("password", password);
        host.tap("btn_login");
        return host;
    }

    @Test
    public void theRightPasswordStoresTheSessionAndAKnownUserGoesHome() {
        // The test relies on the backend accepting this email and password pair.
        Host host = logIn("lee@example.com", "password3");

        assertEquals(MainActivity.class, host.current().getClass());
        PreferenceManager prefs = Steps.prefs();
        assertTrue(prefs.getIsLogin());
        assertTrue(prefs.getIsUpdate());
        // The profile is fetched with the access token the app just stored, so this also shows
        // that token is accepted by the backend.
        JsonObject me = Steps.backend("GET", "me/profile", null).json().getAsJsonObject().getAsJsonObject("data");
        assertEquals(me.getAsJsonObject("melnevex").get("melnevexNumericId").getAsString(), prefs.getMelnevexId());
        // The user id is expected to equal the melnevex numeric id, not some other id from the
        // profile.
        assertEquals(prefs.getMelnevexId(), prefs.getUserId());
        assertEquals(me.get("name").getAsString(), prefs.getUserName());
        assertEquals(me.get("username").getAsString(), prefs.getUsername());
        // Both tokens must be stored and must differ, so one value saved in both places would
        // fail.
        assertTrue(prefs.getRefreshToken() != null && !prefs.getRefreshToken().equals(prefs.getAccessToken()));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        Host host = logIn("lee@example.com", "wrong-password");

        // Steps.alert joins the dialog title and message with " / ".
        assertEquals("Couldn't log in / Incorrect email or password", Steps.alert());
        assertEquals(LoginActivity.class, host.current().getClass());
        assertFalse(Steps.prefs().getIsLogin());
        assertNull(Steps.prefs().getAccessToken());
    }
}
