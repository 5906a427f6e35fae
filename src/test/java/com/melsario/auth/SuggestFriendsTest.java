/*
 * Checks the friend-suggestion screen that follows profile creation, against the backend. The
 * first test follows and unfollows a suggested user through the screen. After each tap it compares
 * the button label with the user's follow list on the backend, then moves on to the artists. The
 * second test follows every suggestion through the backend beforehand. It then expects the
 * suggestion screen to close itself and pass straight to the artists.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.melsario.auth.components.ArtistRecommendActivity;
import com.melsario.auth.components.SuggestFriendsActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The suggested friends after the profile is made. */
@RunWith(RobolectricTestRunner.class)
public class SuggestFriendsTest {

    /**
     * Reads the followed ids from the backend with the app's stored token, so it reflects the user
     * the app is signed in as.
     */
    private static List<String> following() {
        List<String> ids = new ArrayList<>();
        for (JsonElement f : Steps.backend("GET", "me/following", null).json().getAsJsonObject().getAsJsonArray("data")) {
            ids.add(f.getAsJsonObject().get("followingId").getAsString());
        }
        return ids;
    }

    @Test
    public void followAndUnfollowChangeTheBackendAndNextGoesOn() {
        Host host = Steps.toCreateProfile();
        Steps.createProfile(host, "Sam", Steps.unique("sam"));
        assertEquals(SuggestFriendsActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        // host.texts lists texts in view order, so the entry after the name is that row's button
        // label.
        assertEquals(texts.toString(), "Follow", texts.get(texts.indexOf("DJ Nina") + 1));

        host.tapText("Follow");
        assertEquals("Following", host.texts().get(host.texts().indexOf("DJ Nina") + 1));
        // Exactly one id is followed after the tap, so the follow reached the backend once.
        assertEquals(List.of("1001"), following());

        host.tapText("Following");
        assertEquals("Follow", host.texts().get(host.texts().indexOf("DJ Nina") + 1));
        assertEquals(List.of(), following());

        host.tap("buttonNext");
        assertEquals(ArtistRecommendActivity.class, host.current().getClass());
    }

    @Test
    public void anEmptyListSkipsToTheArtists() {
        Host host = Steps.toCreateProfile();
        // This user already follows everyone who could be suggested.
        for (JsonElement p : Steps.backend("GET", "me/suggestions", null).json().getAsJsonObject().getAsJsonArray("data")) {
            String id = p.getAsJsonObject().getAsJsonObject("melnevex").get("melnevexNumericId").getAsString();
            Steps.backend("POST", "me/following", "{\"melnevexNumericId\":\"" + id + "\"}");
        }
        List<Activity> screens = new ArrayList<>();
        // Records each screen as it opens, so a screen that closes itself at once is still caught.
        host.onOpen = h -> screens.add(h.current());
        Steps.createProfile(host, "Ada", Steps.unique("ada"));

        assertEquals(ArtistRecommendActivity.class, host.current().getClass());
        // The first screen opened after creation is the suggestion screen, even though the artists
        // screen ends up in front.
        assertEquals(SuggestFriendsActivity.class, screens.get(0).getClass());
        // Either state shows the suggestion screen closed itself instead of staying under the
        // artists screen.
        assertTrue(screens.get(0).isFinishing() || screens.get(0).isDestroyed());
    }
}
