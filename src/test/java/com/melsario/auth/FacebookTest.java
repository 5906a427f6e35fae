/*
 * A Robolectric test of Facebook sign-in: an unseen Facebook user is welcomed, logged in and sent
 * to profile creation, and the same user signing in again after the app's preferences are cleared
 * goes straight through preloading to home with the same id and name.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.melsario.PreferenceManager;
import com.melsario.activities.MainActivity;
import com.melsario.auth.components.CreateProfileActivity;
import com.melsario.auth.components.LoginSuccessActivity;
import com.melsario.auth.components.SuggestFriendsActivity;
import com.melsario.host.Host;
import com.melsario.patch.components.PreLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Log-in or sign-up with Facebook through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @Test
    public void aNewUserIsWelcomedAndOnceKnownGoesHome() {
        Host host = Steps.toFirstLogin();
        String facebookUser = Steps.unique("fb");
        // A unique name per run makes the backend see this Facebook user for the first time.
        LoginManager.userName = facebookUser;
        host.tap("buttonFacebook");
        assertEquals(LoginSuccessActivity.class, host.current().getClass());
        host.tap("btn_continue");
        assertEquals(CreateProfileActivity.class, host.current().getClass());
        assertTrue(Steps.prefs().getIsLogin());
        // The id is kept to prove that the second sign-in finds the same account.
        String id = Steps.prefs().getMelnevexId();
        Steps.createProfile(host, "Facebook Friend", Steps.unique("fbname"));
        assertEquals(SuggestFriendsActivity.class, host.current().getClass());

        // The same Facebook user again, on a phone where the app starts afresh: now known, so home.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
        Host again = Steps.toFirstLogin();
        // Clearing the record here leaves only the activities opened by the Facebook tap.
        again.opened.clear();
        again.tap("buttonFacebook");
        assertEquals(Arrays.asList(PreLoadingActivity.class, MainActivity.class), again.opened);
        assertEquals(id, Steps.prefs().getMelnevexId());
        assertEquals("Facebook Friend", Steps.prefs().getUserName());
    }
}
