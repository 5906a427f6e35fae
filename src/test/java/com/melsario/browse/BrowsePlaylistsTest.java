/*
 * Checks the Browse Playlists tab against creator playlists made through the backend. The first
 * test makes one playlist with a unique title and expects it at the top of "Newest". It then
 * checks that the official lists are split by type. The second test makes eleven playlists for one
 * owner and checks that the "By users" list pages in ten at a time.
 */
package com.melsario.browse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.host.Host;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.playlist.components.PlaylistByTypeFragment;
import com.melsario.playlist.components.PlaylistListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse, Playlists tab. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePlaylistsTest {

    @Test
    public void browseShowsTheNewestCreatorPlaylistsAndTheOfficialOnesByType() {
        // nanoTime makes the title unique, so it can only be this run's playlist.
        String title = "Rainy Drive " + System.nanoTime();
        Steps.addPlaylist(Steps.newUser("Ada"), title);
        Host host = new Host();
        Activity main = Steps.main(host);
        host.tapText("Browse");

        View newest = Steps.section(main, PlaylistByTypeFragment.class);
        // The first two texts are the section heading and its top entry, so the new playlist must
        // be the newest one.
        assertEquals(asList("Newest", title), Steps.texts(newest).subList(0, 2));
        host.tapText(title);
        assertEquals(CreatorPlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains(title));

        // CreatorPlaylistActivity is now in front, so "Official" is tapped through the main
        // screen's window.
        Steps.tap(host, main.getWindow().getDecorView(), "Official");
        assertEquals(PlaylistListActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("Themes", "Featured", "Sunday Slow", "Deep Work")));
        // Friday Night is missing until "Featured" is tapped, so the list first shows another type
        // and filters by the type selected.
        assertFalse(host.texts().contains("Friday Night"));
        host.tapText("Featured");
        assertTrue(host.texts().contains("Friday Night"));
        assertFalse(host.texts().contains("Sunday Slow"));
        host.tapText("Friday Night");
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("Friday Night", "Salt and Sun", "Iron Heart")));
    }

    @Test
    public void creatorPlaylistsPageInTenAtATime() {
        Steps.Account owner = Steps.newUser("Bea");
        String prefix = "Page " + System.nanoTime() + " #";
        // Playlist #1 is created first and #11 last.
        for (int i = 1; i <= 11; i++) Steps.addPlaylist(owner, prefix + i);
        Host host = new Host();
        Activity main = Steps.main(host);
        host.tapText("Browse");
        Steps.tap(host, main.getWindow().getDecorView(), "By users");
        RecyclerView list = Steps.view(host.current().getWindow().getDecorView(), "recycler_view");
        // One page holds 10; #1 is missing, so the oldest of the eleven is not on the first page.
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(Steps.texts(list).contains(prefix + 1));

        Steps.scrollToEnd(host, list);
        // Scrolling to the end made the next page load and append rows.
        assertTrue(list.getAdapter().getItemCount() > 10);
        // Scrolling to row 10 lays that row out; Steps.texts reads only rows that are attached and
        // visible.
        list.scrollToPosition(10);
        host.settle(200);
        assertTrue(Steps.texts(list).contains(prefix + 1));
        // #11 is no longer laid out after the scroll, so it drops out of the visible texts.
        assertFalse(Steps.texts(list).contains(prefix + 11));
    }
}
