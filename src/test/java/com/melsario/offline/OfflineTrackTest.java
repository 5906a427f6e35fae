/*
 * Takes one signed-in session through offline saving in the album Iron and Smoke: a save that
 * completes, a save that fails because a file already sits at its path, the offline song list,
 * playback from the local file, a removal refused while the track plays, a removal after pausing,
 * and a retry once the blocking file is gone. Results are read directly from OfflineTrack rows in
 * the default Realm, where this test expects status 1 for a finished save and 2 for an unfinished
 * one. Downloads run off the test thread, so awaitDownload polls until a row leaves status 0.
 */
package com.melsario.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.melsario.R;
import com.melsario.host.Host;
import com.melsario.kingdom.model.Track;
import com.melsario.player.PlayerManager;
import com.melsario.player.PlayerService;
import com.melsario.player.Steps;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Save a track for offline, list it, play the local file, remove it; an unfinished one does not play. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTrackTest {

    @Test
    public void savedTrackIsListedPlayedFromItsFileAndRemovedWhileAnUnfinishedOneRefusesToPlay() throws IOException {
        Host host = new Host();
        Steps.downloadMessagesToTheApp();
        host.signIn("nina@example.com", "password1");
        host.tapText("Iron and Smoke");

        Steps.in(Steps.rowWithText(host, "Iron Heart"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_save_offline", 500);
        assertTrue(Steps.dialogTexts().contains(Steps.app().getString(R.string.msg_add_offline_music)));
        // The id is passed as a string; row() parses it to the Long that Realm stores.
        awaitDownload(host, "7");
        OfflineTrack saved = row("7");
        assertEquals(1, saved.getStatus());
        // The folder is cut from the MD5 hex of the id and salt, two digits a byte.
        assertTrue(saved.getFilePath(), saved.getFilePath().contains("/6f/d1a/"));
        assertTrue(new File(saved.getFilePath()).length() > 44);

        // The phone's storage refuses the second download, which stays unfinished.
        Track smokeSignals = new Track();
        smokeSignals.setId("8");
        // A plain file is made at the exact path OfflineUtility gives for track 8, with its parent
        // folders created first, so that path is taken when the download tries to write; deleting
        // it later lets the retry succeed.
        File folder = new File(Steps.app().getFilesDir(), new OfflineUtility().getFilePathForSave(smokeSignals));
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        Steps.in(Steps.rowWithText(host, "Smoke Signals"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_save_offline", 200);
        awaitDownload(host, "8");
        // Status 2 marks the row unfinished, which is why tapping this song below gives a toast
        // instead of playback.
        assertEquals(2, row("8").getStatus());

        // Back on the main screen, My Music's songs.
        host.back();
        host.tap("text_songs");
        host.tap("switch_offline");
        host.tapText("Smoke Signals");
        // The unfinished song does not play; only the unfinished-download message is shown.
        assertEquals(Steps.app().getString(R.string.error_download_unfinished), ShadowToast.getTextOfLatestToast());

        host.tapText("Iron Heart");
        host.settle(1000);
        PlayerService service = PlayerManager.getService();
        assertEquals("PlaybackStatus_PLAYING", service.getStatus());
        // The "file" scheme shows the player took the saved local copy rather than the stream.
        assertEquals("file", service.exoPlayer.getCurrentMediaItem().playbackProperties.uri.getScheme());

        Steps.in(Steps.rowWithText(host, "Iron Heart"), "button_more").performClick();
        // On a saved track the same menu item removes it, but while that track is playing the
        // removal is refused.
        Steps.tapInDialog(host, "menu_save_offline");
        assertEquals(Steps.app().getString(R.string.title_cannot_remove_offline_music), ShadowToast.getTextOfLatestToast());

        // Pausing first is what lets the next removal go through.
        pauseFromTheNotification(service);
        Steps.in(Steps.rowWithText(host, "Iron Heart"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_save_offline");
        assertEquals("Iron Heart was removed from offline songs", ShadowToast.getTextOfLatestToast());
        // The removal clears the Realm row, the file on disk and the song's entry in the list.
        assertEquals(0, Realm.getDefaultInstance().where(OfflineTrack.class).equalTo("id", 7L).findAll().size());
        assertFalse(new File(saved.getFilePath()).exists());
        assertFalse(host.texts().contains("Iron Heart"));

        // Once the storage takes it, reloading the unfinished one from its album downloads it again.
        folder.delete();
        // Signing in again returns to Home so the album can be opened for the retry.
        host.signIn("nina@example.com", "password1");
        host.tapText("Iron and Smoke");
        Steps.in(Steps.rowWithText(host, "Smoke Signals"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_save_offline", 500);
        awaitDownload(host, "8");
        // With the path free, the same track now finishes with status 1.
        assertEquals(1, row("8").getStatus());
    }

    /** FileDownloader's service works on its own threads, on the wall clock. */
    private static void awaitDownload(Host host, String id) {
        com.melsario.profile.Steps.waitFor(host, () -> row(id) != null && row(id).getStatus() != 0);
    }

    private static OfflineTrack row(String id) {
        // findFirst gives null when no row exists yet, which awaitDownload checks before reading
        // the status.
        return Realm.getDefaultInstance().where(OfflineTrack.class).equalTo("id", Long.valueOf(id)).findFirst();
    }

    /** The phone hands the notification's pause to the player service. */
    private static void pauseFromTheNotification(PlayerService service) {
        NotificationManager manager = (NotificationManager) Steps.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The newest posted notification is the player's, and its first action is pause, the order
        // PlayMusicTest checks.
        Notification notification = all.get(all.size() - 1);
        // The intent saved in the action's PendingIntent goes straight to onStartCommand, with
        // flags 0 and start id 1, in place of the system delivering it.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 1);
    }
}
