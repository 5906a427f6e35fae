/*
 * Logs in through the first-login screen, starts a track and opens settings from My Music, then
 * seeds the preferences and the Realm store with data that logout should partly keep. Logging out
 * after confirming the alert must open the launch screen, make the backend refuse the old token,
 * clear the login state, keep the skip flag and user image, release audio focus, stop the player's
 * foreground state, and delete synced tracks, albums and playlists while keeping unsynced tracks.
 */
package com.melsario.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.melsario.PreferenceManager;
import com.melsario.activities.MainActivity;
import com.melsario.auth.Steps;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.favorite.activity.SettingActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.favorite.model.PlaylistModel;
import com.melsario.favorite.model.TrackModel;
import com.melsario.host.Host;
import com.melsario.player.PlayerManager;
import com.melsario.player.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** Log out from the settings screen, reached from My Music. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /**
     * Builds an unmanaged track with the given id and sync flag; it is stored only when copied
     * into Realm inside a transaction.
     */
    private static TrackModel track(long id, boolean synced) {
        TrackModel track = new TrackModel();
        track.setId(id);
        track.setSync(synced);
        return track;
    }

    @Test
    public void logOutEndsTheSessionClearsTheUserStopsThePlayerAndStartsOver() {
        Host host = Steps.toFirstLogin();
        host.tap("textLogin");
        host.type("email", "lee@example.com");
        host.type("password", "password3");
        host.tap("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
        // Playing a track starts the player service that logout must later stop.
        host.tapText("Morning Tide");
        host.tapText("My Music");
        host.tap("text_settings");
        assertEquals(SettingActivity.class, host.current().getClass());

        PreferenceManager prefs = Steps.prefs();
        // The token is read before logout, so it can be checked afterwards that the backend
        // refuses it.
        String token = prefs.getAccessToken();
        // Set here so the checks after logout show these values outlive it.
        prefs.setIsSkip(true);
        prefs.setUserImage("me.png");
        Realm realm = Realm.getDefaultInstance();
        // nanoTime gives ids unlikely to collide with tracks already stored; the unsynced track
        // uses id + 1.
        long id = System.nanoTime();
        realm.beginTransaction();
        realm.copyToRealm(track(id, true));
        realm.copyToRealm(track(id + 1, false));
        realm.copyToRealm(new AlbumModel());
        realm.copyToRealm(new PlaylistModel());
        realm.commitTransaction();

        PlayerService player = PlayerManager.getService();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Before logout nothing has given up audio focus and the service is still in the
        // foreground, so the checks after logout show a change.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertFalse(shadowOf(player).isForegroundStopped());

        host.tapText("Log out");
        assertEquals("Log out / Are you sure you want to log out?", Steps.alert());
        Steps.confirmAlert(host);

        // host.opened records activity classes in the order they opened; the one right after
        // settings must be the launch screen.
        assertEquals(LaunchScreenActivity.class, host.opened.get(host.opened.indexOf(SettingActivity.class) + 1));
        // A 401 shows the backend no longer accepts the old token.
        assertEquals(401, Steps.call("GET", "me/profile", null, token).status);
        assertFalse(prefs.getIsLogin());
        assertFalse(prefs.getIsUpdate());
        assertNull(prefs.getAccessToken());
        assertNull(prefs.getMelnevexId());
        // The skip flag and user image survive logout, while the session fields are cleared.
        assertTrue(prefs.getIsSkip());
        assertEquals("me.png", prefs.getUserImage());
        // The player service itself was the focus listener that was given up.
        assertSame(player, shadowOf(audio).getLastAbandonedAudioFocusListener());
        assertTrue(shadowOf(player).isForegroundStopped());
        // Logout deletes every synced track but leaves the unsynced one.
        assertEquals(0, realm.where(TrackModel.class).equalTo("isSync", true).findAll().size());
        assertEquals(1, realm.where(TrackModel.class).equalTo("id", id + 1).findAll().size());
        // Albums and playlists are removed whatever their fields hold.
        assertEquals(0, realm.where(AlbumModel.class).findAll().size());
        assertEquals(0, realm.where(PlaylistModel.class).findAll().size());
    }
}
