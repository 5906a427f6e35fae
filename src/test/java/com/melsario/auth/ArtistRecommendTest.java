/*
 * A Robolectric test of the artist picks after profile creation: two chosen artists produce a
 * private mix playlist on the backend whose songs are those artists' song slugs in order, and the
 * app then goes through preloading to the main screen.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melsario.activities.MainActivity;
import com.melsario.auth.components.ArtistRecommendActivity;
import com.melsario.host.Host;
import com.melsario.patch.components.PreLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Picking favourite artists makes the private "mix" playlist, then home. */
@RunWith(RobolectricTestRunner.class)
public class ArtistRecommendTest {

    /**
     * Reads the recommendation list from the backend and collects the song slugs of every entry
     * with exactly that artist name; an unknown name gives an empty list.
     */
    private static List<String> slugsOf(String artistName) {
        List<String> slugs = new ArrayList<>();
        for (JsonElement a : Steps.backend("GET", "recommend/artists", null).json().getAsJsonObject().getAsJsonArray("data")) {
            if (a.getAsJsonObject().get("artistName").getAsString().equals(artistName)) {
                a.getAsJsonObject().getAsJsonArray("musicSlugs").forEach(s -> slugs.add(s.getAsString()));
            }
        }
        return slugs;
    }

    @Test
    public void theSelectedArtistsSongsMakeThePrivateMixThenHome() {
        Host host = Steps.toCreateProfile();
        Steps.createProfile(host, "Kai", Steps.unique("kai"));
        host.tap("buttonNext");
        assertEquals(ArtistRecommendActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(List.of("River Lights", "June Harbor", "Stone Engine", "Blue Lantern Trio")));
        // Next stays disabled until at least one artist is picked.
        assertFalse(host.find("buttonNext").isEnabled());

        // Rows 0 and 2 are taken as the first and third listed artists, which the expected slug
        // order below depends on.
        Steps.tapItem(host, "recyclerView", 0);
        Steps.tapItem(host, "recyclerView", 2);
        assertTrue(host.find("buttonNext").isEnabled());
        host.tap("buttonNext");

        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(PreLoadingActivity.class, host.opened.get(host.opened.size() - 2));
        // The mix is read as the first entry of page 0 of the user's creator playlists, so it has
        // to come first there.
        JsonObject mix = Steps.backend("GET", "me/creator-playlists?page=0&perPage=10", null)
                .json().getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // The title is compared with the fixed string exactly as written.
        assertEquals("เห็ดมิกซ์สำหรับคุณ", mix.get("title").getAsString());
        assertTrue(mix.get("isPrivate").getAsBoolean());
        assertTrue(mix.get("picture").getAsString().startsWith(Steps.baseUrl() + "uploads/"));
        // Songs must match in order: all of the first picked artist's slugs, then all of the
        // second's.
        List<String> expected = new ArrayList<>(slugsOf("River Lights"));
        expected.addAll(slugsOf("Stone Engine"));
        List<String> songs = new ArrayList<>();
        mix.getAsJsonArray("playlistSongs").forEach(s -> songs.add(s.getAsJsonObject().get("slug").getAsString()));
        assertEquals(expected, songs);
    }
}
