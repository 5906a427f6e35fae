/*
 * Drives the My Music screen through the Host helper with backend state seeded by Steps. The first
 * test checks that recently played follows the signed-in account, that each favourite kind opens
 * FavoriteByTypeActivity with its empty-state text, and that losing the network locks the offline
 * switch on. The second toggles a recently played song into and out of My Music and checks the
 * backend after each tap.
 */
package com.melsario.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Switch;

import com.melsario.R;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.host.Host;
import com.melsario.player.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My Music opens each kind of favourite; empty kinds show their placeholder; offline without a connection; recently played songs' menu. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicTest {

    @Test
    public void myMusicOpensEachKindWithItsPlaceholderAndForcesOfflineWithoutAConnection() {
        Host host = new Host();
        // Each account's recently played holds the plays counted from its own phone.
        Steps.backend("POST", "rankings/count", "{\"idSlug\":\"lighthouse\",\"melnevexNumericId\":\"1003\"}");
        Steps.backend("POST", "rankings/count", "{\"idSlug\":\"iron-heart\",\"melnevexNumericId\":\"1002\"}");
        host.signIn("omar@example.com", "password2");
        host.tapText("My Music");
        assertTrue(host.texts().contains("Iron Heart"));
        assertFalse(host.texts().contains("Lighthouse"));
        host.signIn("lee@example.com", "password3");
        host.tapText("My Music");
        assertTrue(host.texts().contains("Lighthouse"));
        assertFalse(host.texts().contains("Iron Heart"));

        // The user-playlist row expects the app's own placeholder string resource, so the check
        // follows whatever that resource holds.
        String everything = Steps.app().getString(R.string.msg_user_playlist_placeholder_sub);
        // Each row holds the view id to tap, the title expected on FavoriteByTypeActivity, and the
        // text shown when that kind is empty.
        String[][] kinds = {
                {"text_songs", "Songs", "Your Tracks will show up here."},
                {"text_albums", "Albums", "Your Albums will show up here."},
                {"text_curated_playlists", "Official playlists", "Your Playlists will show up here."},
                {"text_your_playlists", "Your playlists", "New playlist"},
                {"text_creator_playlists", "User playlists", everything}};
        for (String[] kind : kinds) {
            host.tap(kind[0]);
            assertEquals(FavoriteByTypeActivity.class, host.current().getClass());
            assertTrue(kind[1], host.texts().contains(kind[1]));
            assertTrue(host.describe(), host.texts().contains(kind[2]));
            // Going back returns to My Music so the next row's view id can be found.
            host.back();
        }

        ConnectivityManager connectivity = (ConnectivityManager) Steps.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the Songs screen must show the offline switch both on and not
        // clickable, so offline mode cannot be turned off.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.tap("text_songs");
        Switch offline = (Switch) host.find("switch_offline");
        assertTrue(offline.isChecked());
        assertFalse(offline.isClickable());
    }

    @Test
    public void aRecentlyPlayedSongIsAddedToAndRemovedFromMyMusicThroughItsMenu() {
        Host host = new Host();
        Steps.backend("POST", "rankings/count", "{\"idSlug\":\"lighthouse\",\"melnevexNumericId\":\"1003\"}");
        host.signIn("lee@example.com", "password3");
        host.tapText("My Music");
        Steps.in(Steps.rowWithText(host, "Lighthouse"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_add_music", 1000);
        assertTrue(Steps.dialogTexts().contains(Steps.app().getString(R.string.msg_add_my_music)));
        // The favourite is checked on the backend, not only through the dialog text.
        assertTrue(Steps.favoritesOnBackend("musics").contains("lighthouse"));

        host.settle();
        Steps.in(Steps.rowWithText(host, "Lighthouse"), "button_more").performClick();
        // The same menu item now removes the song, since it is already in My Music; the toast
        // names the track.
        Steps.tapInDialog(host, "menu_add_music");
        assertEquals("Lighthouse was removed from My Music", ShadowToast.getTextOfLatestToast());
        assertFalse(Steps.favoritesOnBackend("musics").contains("lighthouse"));
    }
}
