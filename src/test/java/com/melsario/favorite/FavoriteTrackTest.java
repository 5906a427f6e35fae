/*
 * Signs in, opens one track's menu and toggles "Add to My Music" on and off. At each step it
 * checks the menu label, the confirmation, the Realm row matched by musicSlug and the backend's
 * favourite list. Account state can carry over between runs, so the test first removes an existing
 * favourite and always starts from "not favourited".
 */
package com.melsario.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.R;
import com.melsario.favorite.model.TrackModel;
import com.melsario.host.Host;
import com.melsario.player.Steps;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "Add to My Music" from a track's menu, and back out. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTrackTest {

    @Test
    public void trackIsFavouritedAndUnfavouritedInRealmAndOnTheBackend() {
        Host host = new Host();
        host.signIn("omar@example.com", "password2");
        host.tapText("Iron and Smoke");
        host.tap("button_more");
        // If earlier state left the track favourited, this removes it and reopens the menu, so the
        // label checked below is always the "add" one.
        if (inRealm()) {
            Steps.tapInDialog(host, "menu_add_music");
            host.tap("button_more");
        }
        assertEquals(Steps.app().getString(R.string.action_add_to_my_music), Steps.text(Steps.dialog().getWindow().getDecorView(), "menu_add_music"));

        Steps.tapInDialog(host, "menu_add_music", 1000);
        // Adding confirms in a dialog, while removal below confirms with a toast.
        assertTrue(Steps.dialogTexts().contains(Steps.app().getString(R.string.msg_add_my_music)));
        assertTrue(inRealm());
        // The backend lists favourites by kind; the slug must appear among the "musics".
        assertTrue(Steps.favoritesOnBackend("musics").contains("iron-heart"));

        host.settle();
        host.tap("button_more");
        assertEquals(Steps.app().getString(R.string.action_remove_to_my_music), Steps.text(Steps.dialog().getWindow().getDecorView(), "menu_add_music"));
        Steps.tapInDialog(host, "menu_add_music");
        // The toast names the track by its title, not by its slug.
        assertEquals("Iron Heart was removed from My Music", ShadowToast.getTextOfLatestToast());
        assertFalse(inRealm());
        assertFalse(Steps.favoritesOnBackend("musics").contains("iron-heart"));
    }

    /**
     * True when any Realm favourite carries the track's slug. It reads the default instance
     * directly, so it sees what the app has committed.
     */
    private static boolean inRealm() {
        return Realm.getDefaultInstance().where(TrackModel.class).equalTo("musicSlug", "iron-heart").findAll().size() > 0;
    }
}
