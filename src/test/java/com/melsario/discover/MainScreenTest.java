/*
 * Drives the main screen through Host and checks two things: the promotion pop-up's once-a-day
 * rule with its opt-out, and the start-up work the main screen does on records kept in Realm.
 * Between launches, the pop-up test moves the saved show time back by more than a day instead of
 * waiting, so each launch finds the pop-up due. The maintenance test seeds Realm rows, signs in
 * and lets the app settle. It then reads those same managed rows, and the backend's favourites, to
 * see what the app changed.
 */
package com.melsario.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.PreferenceManager;
import com.melsario.activities.MainActivity;
import com.melsario.browse.Steps;
import com.melsario.favorite.model.TrackModel;
import com.melsario.host.Host;
import com.melsario.offline.OfflineTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** The main screen's promotion pop-up and its background maintenance. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The pop-up's opt-out text. The pop-up counts as shown when this text is among the visible
     * texts, and tapping it opts out.
     */
    private static final String DO_NOT_SHOW = "Do not show this again";

    /** Starts the app again, as the user does later, and returns whether the pop-up shows. */
    private static boolean promotionOnRestart() {
        Host host = new Host();
        host.launch();
        // Fails at once if the launch path ends anywhere other than MainActivity, so a false
        // result only ever means the main screen came up without the pop-up.
        assertEquals(MainActivity.class, host.settle().getClass());
        return host.texts().contains(DO_NOT_SHOW);
    }

    private static void aDayPasses() {
        PreferenceManager preferences = new PreferenceManager(RuntimeEnvironment.getApplication());
        // Moves the stored show time back 25 hours (25 × 60 × 60 × 1000 = 90,000,000 ms), just
        // over a day, so the next launch finds the pop-up due again.
        preferences.setBandleShowTime(preferences.getBandleShowTime() - 25L * 60 * 60 * 1000);
    }

    /** The screen is also turned while the pop-up is open, which rebuilds both. */
    @Test
    public void thePromotionShowsOnceADayUntilDoNotShowAgainIsTicked() {
        Host host = new Host();
        // recreate rebuilds the activity as a rotation does, and the pop-up must still be there
        // once the app settles.
        host.signIn("nina@example.com", "password1").recreate();
        host.settle();
        assertTrue(host.texts().contains(DO_NOT_SHOW));
        host.tapText("OK");
        assertFalse(host.texts().contains(DO_NOT_SHOW));
        // OK only dismisses the pop-up for now: a relaunch on the same day must not show it.
        assertFalse(promotionOnRestart());

        aDayPasses();
        Host next = new Host();
        next.launch();
        next.settle();
        assertTrue(next.texts().contains(DO_NOT_SHOW));
        // Ticking the opt-out closes the pop-up, and the next day's relaunch must still leave it
        // hidden.
        next.tapText(DO_NOT_SHOW);
        assertFalse(next.texts().contains(DO_NOT_SHOW));

        aDayPasses();
        assertFalse(promotionOnRestart());
    }

    @Test
    public void theMainScreenPostsUnsyncedFavouritesRepairsSlugsAndMigratesOfflineTracks() {
        Steps.Account user = Steps.newUser("Dee");
        // A title unique to this run lets the finally block delete exactly the rows this test
        // added, even when an assertion fails.
        String marker = "left by an older version " + System.nanoTime();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        TrackModel unsynced = new TrackModel();
        unsynced.setId(6L);
        unsynced.setMusicSlug("quiet-letters");
        unsynced.setTitle(marker);
        // copyToRealm returns the managed copy, and keeping it lets the assertions below read what
        // the app wrote rather than the detached object.
        unsynced = realm.copyToRealm(unsynced);
        TrackModel withoutSlug = new TrackModel();
        withoutSlug.setId(8L);
        // Marked synced but given no music slug, so only the slug repair should touch this row.
        withoutSlug.setSync(true);
        withoutSlug.setTitle(marker);
        withoutSlug = realm.copyToRealm(withoutSlug);
        OfflineTrack offline = new OfflineTrack();
        offline.setId(12L);
        offline.setMusicSlug("last-train-home");
        offline.setTitle(marker);
        offline = realm.copyToRealm(offline);
        // The commit comes before the app starts, so the app's own Realm reads see all three rows.
        realm.commitTransaction();
        try {
            Host host = new Host();
            host.signIn(user.email, user.password);
            host.settle();

            // The unsynced favourite must reach the backend under its slug, and afterwards be
            // flagged as synced locally.
            assertTrue(Steps.call("GET", "me/favorites?limit=10", user.token, null, null).contains("\"slug\":\"quiet-letters\""));
            assertTrue(unsynced.isSync());
            // The missing music and artist slugs are expected to be filled in from the backend for
            // this track's id.
            assertEquals("smoke-signals", withoutSlug.getMusicSlug());
            assertEquals("stone-engine", withoutSlug.getArtistSlug());
            // The offline track is flagged as migrated, and its URL is rebuilt from its slug on
            // the stream path.
            assertTrue(offline.getIsMigrate());
            assertTrue(offline.getUrl().endsWith("stream/last-train-home.wav"));
        } finally {
            realm.beginTransaction();
            realm.where(TrackModel.class).equalTo("title", marker).findAll().deleteAllFromRealm();
            realm.where(OfflineTrack.class).equalTo("title", marker).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        }
    }
}
