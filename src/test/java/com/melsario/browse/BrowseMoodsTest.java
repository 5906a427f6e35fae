/*
 * Checks that the Moods tab lists moods, and that a mood shows only the playlists tagged with it.
 * It also checks that one of those playlists opens with its tracks.
 */
package com.melsario.browse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.host.Host;
import com.melsario.mood.activity.MoodActivity;
import com.melsario.mood.activity.MoodPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse, Moods tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowseMoodsTest {

    @Test
    public void aMoodShowsThePlaylistsWithItsTags() {
        Host host = new Host();
        Steps.main(host);
        host.tapText("Browse");
        host.tapText("Moods");
        assertTrue(host.texts().containsAll(asList("Chill", "Party", "Focus")));

        host.tapText("Party");
        assertEquals(MoodActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("Party playlists", "Friday Night")));
        // Sunday Slow is an existing playlist, so its absence shows the mood screen filters by tag
        // rather than listing everything.
        assertFalse(host.texts().contains("Sunday Slow"));
        host.tapText("Friday Night");
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("Friday Night", "Salt and Sun", "Small Town Radio")));
    }
}
