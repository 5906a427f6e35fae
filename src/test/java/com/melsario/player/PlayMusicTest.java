/*
 * Tests the player from a user's taps in the album Iron and Smoke: a tapped track starts
 * PlayerService, reached through PlayerManager, and the test then checks the mini player, the
 * notification, the full-screen player's next, repeat, shuffle and page controls, audio focus, and
 * next on the album's last track. NAME_ASCENDING fixes the method order, so the test whose name
 * starts with "a" runs before any service is bound, and the later tests read the bound service's
 * ExoPlayer and status string. Steps.lastCountedPlay gives the slug of the latest counted play.
 */
package com.melsario.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.melsario.host.Host;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tapped track plays from the streaming host; mini player, full player, notification. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayMusicTest {

    /** Runs first: once bound, the player service stays for the rest of the class. */
    @Test
    public void aPlayerScreenBroughtBackBeforeThePlayerIsBoundClosesInsteadOfCrashing() {
        Host host = new Host();
        // With no player bound yet, the activity finishes itself rather than throwing.
        assertTrue(host.launch(new Intent(Steps.app(), FullScreenPlayerActivity.class)).isFinishing());
    }

    @Test
    public void tappedTrackPlaysTheAlbumWithMiniPlayerFullPlayerAndNotification() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("Iron and Smoke");
        host.tapText("Iron Heart");
        // The settle gives the service time to bind and start before its status is read.
        host.settle(1000);
        PlayerService service = PlayerManager.getService();
        assertEquals("PlaybackStatus_PLAYING", service.getStatus());
        assertEquals("iron-heart", Steps.lastCountedPlay());

        View mini = host.find("layout_mini_player");
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Iron Heart", Steps.text(mini, "text_title"));

        Notification notification = lastNotification();
        assertEquals("Iron Heart", notification.extras.getString(Notification.EXTRA_TITLE));
        List<String> actions = new ArrayList<>();
        for (Notification.Action action : notification.actions) actions.add(action.title.toString());
        // The action titles in order; OfflineTrackTest pauses by firing the first one.
        assertEquals(Arrays.asList("pause", "next", "stop"), actions);

        host.tap("fragment_mini_playback");
        assertEquals(FullScreenPlayerActivity.class, host.current().getClass());
        // Next moves to the album's second track, and that play is counted too.
        Steps.press(host, "exo_next");
        assertEquals("Smoke Signals", Steps.text(host.current().getWindow().getDecorView(), "text_track_title"));
        assertEquals("smoke-signals", Steps.lastCountedPlay());

        // The repeat button shows a different view id for each mode, so the ids pressed follow its
        // cycle: off to all, all to one, one back to off.
        Steps.press(host, "exo_no_repeat");
        assertEquals(Player.REPEAT_MODE_ALL, service.exoPlayer.getRepeatMode());
        Steps.press(host, "exo_repeat_all");
        assertEquals(Player.REPEAT_MODE_ONE, service.exoPlayer.getRepeatMode());
        Steps.press(host, "exo_repeat_song");
        assertEquals(Player.REPEAT_MODE_OFF, service.exoPlayer.getRepeatMode());

        ((ViewPager) host.find("view_pager")).setCurrentItem(2);
        host.settle(1000);
        assertEquals("Engine Room", Steps.text(host.current().getWindow().getDecorView(), "text_track_title"));
        assertEquals("engine-room", Steps.lastCountedPlay());

        Steps.press(host, "exo_shuffle_off");
        // After the press, the shuffle-on view shows and playback does not stop.
        assertEquals(View.VISIBLE, host.find("exo_shuffle_on").getVisibility());
        assertEquals("PlaybackStatus_PLAYING", service.getStatus());

        // A navigation prompt takes the focus for a moment: the phone gives it back only to a
        // player that has kept it, and the song goes on.
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A null listener means the transient loss did not abandon focus, which the phone needs
        // before it can hand focus back.
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        host.settle(500);
        assertEquals("PlaybackStatus_PLAYING", service.getStatus());
    }

    @Test
    public void nextOnTheMiniPlayerStopsAtTheLastTrack() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("Iron and Smoke");
        // Engine Room is the album's last track, at window index 2.
        host.tapText("Engine Room");
        host.settle(1000);
        View mini = host.find("layout_mini_player");
        Steps.in(mini, "button_next").performClick();
        host.settle(1000);
        assertEquals("Engine Room", Steps.text(mini, "text_title"));
        // The index stays at 2: next on the last track neither wraps to the start nor stops
        // playback.
        assertEquals(2, PlayerManager.getService().exoPlayer.getCurrentWindowIndex());
        assertEquals("PlaybackStatus_PLAYING", PlayerManager.getService().getStatus());
    }

    private static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) Steps.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric keeps every notification posted, so the last one in the list is the newest.
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }
}
