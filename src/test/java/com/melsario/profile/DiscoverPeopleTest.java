/*
 * A new Facebook-login user opens Discover people, follows the first suggestion on screen, and
 * then follows every remaining suggestion directly over HTTP. Reopening the screen must then show
 * the invite prompt, and its invite button must start a chooser wrapping a share intent that
 * carries the app's link. The @After step logs Facebook out so the next test does not start signed
 * in through Facebook.
 */
package com.melsario.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.gson.JsonElement;
import com.melsario.PreferenceManager;
import com.melsario.activities.DiscoverPeopleActivity;
import com.melsario.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Discover people (Facebook logins only) and invite friends. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPeopleTest {

    @After
    public void facebookLogsOut() {
        // Runs after every test, pass or fail, so the login held by LoginManager does not carry
        // over.
        LoginManager.getInstance().logOut();
    }

    @Test
    public void facebookUserFollowsASuggestion_andIsOfferedInviteOnceNobodyIsLeft() {
        Host host = Steps.newFacebookUserAtMain();
        host.tapText("My Music");
        host.tap("text_settings");
        host.tapText("Discover people");

        assertEquals(DiscoverPeopleActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("DJ Nina", "Omar", "Lee")));
        // Built from the current activity, it reads the access token the app saved at login, which
        // the HTTP checks below reuse.
        PreferenceManager prefs = new PreferenceManager(host.current());
        host.tapText("Follow");
        assertTrue(host.texts().contains("Following"));
        // Only the first entry of the following list is checked; it must be the user the Follow
        // tap targeted.
        assertEquals("1001", following(prefs).get(0).getAsJsonObject().get("followingId").getAsString());

        // Once the user follows everyone suggested, the screen offers to invite friends.
        for (JsonElement suggestion : Backend.get("me/suggestions", prefs.getAccessToken())
                .getAsJsonObject().getAsJsonArray("data")) {
            // Each suggestion's id is nested under melnevex.melnevexNumericId; following over HTTP
            // avoids tapping every row.
            Backend.follow(prefs.getAccessToken(), suggestion.getAsJsonObject()
                    .getAsJsonObject("melnevex").get("melnevexNumericId").getAsString());
        }
        // Leaving and reopening the screen makes it load the suggestions again, now that none are
        // left.
        host.back();
        host.tap("text_title_discover_people");
        assertTrue(host.texts().contains("No one to follow yet. Invite your friends!"));
        host.find("buttonInvite").performClick();
        // The click does not open a screen in the app; Robolectric records the started intent,
        // which is read here.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.musicapp.example/live", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static com.google.gson.JsonArray following(PreferenceManager prefs) {
        return Backend.get("me/following", prefs.getAccessToken()).getAsJsonObject().getAsJsonArray("data");
    }
}
