/*
 * A Robolectric test of profile creation: the create button waits for a name and a valid username,
 * a taken username is refused by the backend, and a free one saves the name, username and an
 * uploaded avatar before moving on to friend suggestions.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsario.auth.components.CreateProfileActivity;
import com.melsario.auth.components.SuggestFriendsActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating the profile after the first log-in. */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {

    private static boolean createEnabled(Host host) {
        return host.find("buttonCreateProfile").isEnabled();
    }

    @Test
    public void createWaitsForAValidFreeUsernameAndSavesTheProfileWithTheAvatar() {
        Host host = Steps.toCreateProfile();
        assertEquals(CreateProfileActivity.class, host.current().getClass());
        // The user's own image, then the backend's four avatars.
        assertEquals(5, ((RecyclerView) host.find("recyclerView")).getAdapter().getItemCount());
        assertFalse(createEnabled(host));

        host.type("editTextName", "Mia Stone");
        host.type("editTextUsername", "miast");
        // The username preview, prefixed with @, is expected as the text right after the name.
        assertEquals("@miast", host.texts().get(host.texts().indexOf("Mia Stone") + 1));
        // miast has five characters, one short of the minimum of six, so the hint shows and create
        // stays off.
        assertTrue(host.texts().contains("A username needs at least 6 characters."));
        assertFalse(createEnabled(host));

        host.type("editTextUsername", "djnina");
        assertTrue(createEnabled(host));
        host.type("editTextName", "");
        assertFalse(createEnabled(host));
        host.type("editTextName", "Mia Stone");
        // Row 1 is the first of the backend's avatars, since row 0 is the user's own image.
        Steps.tapItem(host, "recyclerView", 1);
        host.tap("buttonCreateProfile");
        // The username passes the length check but is already registered, so only the backend's
        // answer blocks it and the screen stays put.
        assertTrue(host.texts().contains("This username is already taken."));
        assertFalse(createEnabled(host));
        assertEquals(CreateProfileActivity.class, host.current().getClass());

        String username = Steps.unique("mia");
        host.type("editTextUsername", username);
        host.tap("buttonCreateProfile");
        assertEquals(SuggestFriendsActivity.class, host.current().getClass());
        JsonObject me = Steps.backend("GET", "me/profile", null).json().getAsJsonObject().getAsJsonObject("data");
        assertEquals("Mia Stone", me.get("name").getAsString());
        assertEquals(username, me.get("username").getAsString());
        String avatar = me.getAsJsonObject("avatarImage").get("large").getAsString();
        assertTrue(avatar, avatar.startsWith(Steps.baseUrl() + "uploads/"));
    }
}
