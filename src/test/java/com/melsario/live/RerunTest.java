/*
 * Drives the app through a Host from a sign-in to a rerun's player screen, then checks what the
 * player loaded against the backend's record for live 103, the track list dialog and its like
 * button, and the text the share menu sends out. Each step works on state left by the one before:
 * the player service is read from PlayerManager only after the tap, and each dialog is found as
 * ShadowDialog's latest one, so the taps must stay in this order.
 */
package com.melsario.live;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.texts;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.melsario.host.Host;
import com.melsario.player.PlayerManager;
import com.melsario.player.RerunPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A rerun from Home's live row plays in RerunPlayerActivity, with its tracks, likes and share. */
@RunWith(RobolectricTestRunner.class)
public class RerunTest {

    @Test
    public void rerunFromTheHomeRowPlaysTheStandInStreamWithItsTracksLikesAndShare() {
        Host host = new Host();
        // Brought back before the player is bound, the screen closes instead of crashing.
        assertTrue(host.launch(new Intent(RuntimeEnvironment.getApplication(), RerunPlayerActivity.class)).isFinishing());
        Activity main = host.signIn("omar@example.com", "password2");
        // The rerun comes after the rooms that are live in the row.
        RecyclerView row = view(view(main, "content_live"), "recycler_view");
        // The last adapter position is scrolled to so the rerun's card gets laid out; the settle
        // gives the row time for that before its title is tapped.
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        host.settle(300);
        host.tapText("Last Week's Show (rerun)");
        Activity player = host.current();
        assertEquals(RerunPlayerActivity.class, player.getClass());
        // "00:08" is the eight seconds that the 8000 ms duration below also checks, shown as
        // minutes and seconds.
        assertTrue(texts(player).containsAll(Arrays.asList("Last Week's Show (rerun)", "DJ Nina", "00:08")));
        SimpleExoPlayer exo = PlayerManager.getService().exoPlayer;
        // The expected URL comes from the backend's JSON for lives/103 at data.liveRerunUrl, so
        // the check follows whatever that record holds.
        String stream = LiveSteps.backend("lives/103").getAsJsonObject("data").get("liveRerunUrl").getAsString();
        assertEquals(stream, exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // No player error and the full duration show that the media really loaded, not only that
        // the item was set.
        assertNull(exo.getPlayerError());
        assertEquals(8000, exo.getDuration());

        // The rerun's track list, with its duration; a like goes to the backend's favourites.
        tap(host, view(player, "textPlaylist"));
        // The dialog shows the same eight seconds as hours, minutes and seconds.
        assertTrue(dialogTexts().containsAll(Arrays.asList("00:00:08", "Morning Tide", "Lighthouse", "Paper Boats")));
        RecyclerView tracks = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "recycler_view");
        // The first row's heart: the first tap below adds the slug morning-tide to me/favorites
        // and the second takes it out again.
        View heart = view(tracks.findViewHolderForAdapterPosition(0).itemView, "button_heart");
        tap(host, heart);
        assertTrue(LiveSteps.backend("me/favorites").toString().contains("\"slug\":\"morning-tide\""));
        tap(host, heart);
        assertFalse(LiveSteps.backend("me/favorites").toString().contains("\"slug\":\"morning-tide\""));
        // Dismissed so that the next getLatestDialog call returns the more menu and not this list.
        ShadowDialog.getLatestDialog().dismiss();

        tap(host, view(player, "button_more"));
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "menu_share").performClick();
        // The share reaches the system wrapped in EXTRA_INTENT; the inner intent's text carries
        // live 103 with isrerun=true.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.streamly.example/live/103?isrerun=true",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
