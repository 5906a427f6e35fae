/*
 * Drives the app as a signed-in user through a curated playlist's page: the track titles it lists,
 * the favourite toggle as seen both in the local Realm store and on the backend, and Shuffle All
 * filling the player's queue. The private check reads Realm directly, so the test can start from
 * whichever favourite state an earlier run left.
 */
package com.melsario.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.favorite.model.PlaylistModel;
import com.melsario.host.Host;
import com.melsario.kingdom.model.Track;
import com.melsario.player.PlayerManager;
import com.melsario.player.Steps;
import com.melsario.playlist.components.PlaylistActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A curated playlist's tracks by its slug, its favourite kept in Realm, and shuffle. */
@RunWith(RobolectricTestRunner.class)
public class CuratedPlaylistTest {

    @Test
    public void curatedPlaylistShowsItsTracksIsFavouritedAndShuffles() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("Sunday Slow");
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("Morning Tide", "Lighthouse", "Blue Lantern", "Paper Boats")));

        // The favourite state can persist between runs, so if the playlist is already stored
        // locally one tap clears it first; the next tap then always goes from off to on.
        if (inRealm()) host.tap("text_favorite");
        host.tap("text_favorite");
        assertTrue(inRealm());
        assertTrue(Steps.favoritesOnBackend("playlists").contains("sunday-slow"));
        host.tap("text_favorite");
        assertFalse(inRealm());

        host.tap("button_shuffle_all");
        host.settle(1000);
        assertEquals("PlaybackStatus_PLAYING", PlayerManager.getService().getStatus());
        Set<String> queued = new HashSet<>();
        // Slugs go into a set so the comparison ignores the shuffled order.
        for (Track track : PlayerManager.getService().getTrackMediaSource().values()) queued.add(track.getSlug());
        assertEquals(new HashSet<>(Arrays.asList("morning-tide", "lighthouse", "blue-lantern", "paper-boats")), queued);
    }

    private static boolean inRealm() {
        // Any stored row with this slug counts as favourited; zero rows means it is not.
        return Realm.getDefaultInstance().where(PlaylistModel.class).equalTo("slug", "sunday-slow").findAll().size() > 0;
    }
}
