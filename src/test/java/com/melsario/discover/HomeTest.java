/*
 * Opens the main screen and checks the Home tab: the banner slider, the section titles and items,
 * the list that each section header leads to, and the offline placeholder. Sections are found by
 * their fragment class through Steps.section, and taps go through Steps helpers that act within
 * one section's view. host.opened records launched activities in order, so its last six entries
 * are compared with the taps in the order they were made. Connectivity is switched with
 * Steps.online before a pull to refresh and restored before Refresh is tapped.
 */
package com.melsario.discover;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melsario.album.activity.AlbumListActivity;
import com.melsario.artist.activity.ArtistListActivity;
import com.melsario.browse.Steps;
import com.melsario.discover.activity.DiscoverListActivity;
import com.melsario.discover.activity.LiveDjListActivity;
import com.melsario.discover.fragment.ArtistFragment;
import com.melsario.discover.fragment.ChartFragment;
import com.melsario.discover.fragment.DiscoverFragment;
import com.melsario.discover.fragment.LiveFragment;
import com.melsario.discover.fragment.NewReleaseFragment;
import com.melsario.discover.fragment.PlaylistForYouFragment;
import com.melsario.favorite.activity.FavoriteByTypeActivity;
import com.melsario.host.Host;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsItsSectionsAndEachHeaderOpensItsList() {
        Host host = new Host();
        Activity main = Steps.main(host);

        ViewPager banners = Steps.view(main.getWindow().getDecorView(), "slider");
        // Two banners are expected, and the slider's parent container must be visible as well, not
        // just the pager.
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) banners.getParent()).getVisibility());
        assertTrue(host.texts().containsAll(asList("Live DJs", "Playlists for you", "Sunday Slow",
                "Chart", "Morning Tide", "New releases", "After Hours", "Artists", "Stone Engine")));

        // The fourth card, after the three Melsario playlists, is the first creator playlist.
        View forYou = Steps.section(main, PlaylistForYouFragment.class);
        ((RecyclerView) Steps.view(forYou, "recycler_view")).scrollToPosition(3);
        host.settle(200);
        Steps.tap(host, forYou, "Coffee Jazz");
        Steps.tap(host, forYou, "Deep Work");
        Steps.tap(host, Steps.section(main, ChartFragment.class), "Chart");
        Steps.tap(host, Steps.section(main, NewReleaseFragment.class), "New releases");
        Steps.tap(host, Steps.section(main, ArtistFragment.class), "Artists");
        Steps.tap(host, Steps.section(main, LiveFragment.class), "Live DJs");
        // Compared against the tail of host.opened in tap order: six taps give six launches, and
        // earlier entries such as those from Steps.main are ignored.
        assertEquals(asList(CreatorPlaylistActivity.class, PlaylistActivity.class, DiscoverListActivity.class,
                AlbumListActivity.class, ArtistListActivity.class, LiveDjListActivity.class),
                host.opened.subList(host.opened.size() - 6, host.opened.size()));
    }

    @Test
    public void withoutConnectionHomeShowsTheOfflinePlaceholderAndItsSnackbar() {
        Host host = new Host();
        Activity main = Steps.main(host);
        View home = Steps.section(main, DiscoverFragment.class);
        SwipeRefreshLayout refresh = Steps.view(home, "refresh_layout");

        Steps.online(false);
        Steps.pull(host, refresh);
        // After the offline pull, both placeholder texts appear and section content such as Chart
        // is gone.
        assertTrue(host.texts().containsAll(asList("You are offline", "You are offline. Listen to your offline songs.")));
        assertFalse(host.texts().contains("Chart"));

        Steps.online(true);
        // Connectivity is restored before Refresh is tapped, so the sections and the slider layout
        // come back.
        Steps.tap(host, home, "Refresh");
        assertTrue(host.texts().contains("Chart"));
        assertEquals(View.VISIBLE, Steps.view(home, "layoutSlider").getVisibility());
        assertFalse(host.texts().contains("You are offline"));

        Steps.online(false);
        Steps.pull(host, refresh);
        // The snackbar's View action opens FavoriteByTypeActivity and finishes the main screen,
        // which isFinishing confirms.
        host.tapText("View");
        assertEquals(FavoriteByTypeActivity.class, host.current().getClass());
        assertTrue(main.isFinishing());
    }
}
