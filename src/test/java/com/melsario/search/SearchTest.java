/*
 * Searches from the Browse tab's search bar, using the browse package's Steps to reach the main
 * screen, tap inside a given view and read the playing track. It checks that each keystroke
 * searches again and groups results by section, that tapping a song plays it and tapping an album
 * opens it, that taps go into a recent-search history without repeats, and that a section's See
 * all list loads twenty items per page. The paging test creates its own owner and 21 playlists
 * under a distinct keyword so that only they match.
 */
package com.melsario.search;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melsario.album.activity.AlbumActivity;
import com.melsario.browse.Steps;
import com.melsario.host.Host;
import com.melsario.search.activity.SearchActivity;
import com.melsario.search.activity.SearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Search the catalogue from the Browse tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Section headings shown when a query matches every kind of result; the single letter "t" must
     * bring up all six.
     */
    private static final List<String> SECTIONS =
            asList("Songs", "Artists", "Albums", "Official playlists", "User playlists", "profiles");

    /** Opens the search screen from the Browse tab's search bar. */
    private static List<String> openSearch(Host host, Activity main) {
        // The tap goes into the main activity's own view tree, since after a search another
        // activity may be on top.
        Steps.tap(host, main.getWindow().getDecorView(), "Search songs, artists, albums");
        assertEquals(SearchActivity.class, host.current().getClass());
        // The visible texts are returned so callers can check the empty history or its order.
        return host.texts();
    }

    @Test
    public void everyKeystrokeSearchesAndATapPlaysOrOpensAndIsKeptInTheHistory() {
        Host host = new Host();
        Activity main = Steps.main(host);
        host.tapText("Browse");
        assertTrue(openSearch(host, main).contains("No recent searches"));

        host.type("search_src_text", "t");
        assertTrue(host.texts().containsAll(SECTIONS));
        host.type("search_src_text", "ti");
        assertTrue(host.texts().containsAll(asList("Songs", "Lighthouse", "Albums", "Tidewater")));
        // Two letters narrow the results, and sections with no match are not shown.
        assertFalse(host.texts().contains("Artists"));

        host.tapText("Lighthouse");
        assertEquals("Lighthouse", Steps.playing());
        host.tapText("Tidewater");
        assertEquals(AlbumActivity.class, host.current().getClass());

        List<String> history = openSearch(host, main);
        // Most recent first: the album tapped last comes before the song, and both are the last
        // two texts on screen.
        assertEquals(asList("Tidewater", "Lighthouse"), history.subList(history.size() - 2, history.size()));
    }

    @Test
    public void theHistoryKeepsAKeywordOnceAndNoMatchShowsNotFound() {
        Host host = new Host();
        Activity main = Steps.main(host);
        host.tapText("Browse");
        // Two different keywords lead to the same tapped album; the history must end up holding
        // that title once, whichever keyword found it.
        for (String keyword : new String[]{"tide", "tidewater"}) {
            openSearch(host, main);
            host.type("search_src_text", keyword);
            host.tapText("Tidewater");
        }
        openSearch(host, main);
        host.type("search_src_text", "zzqx");
        // The not-found text and the quoted query are the last two texts on screen.
        assertEquals(asList("Not found", "\"zzqx\""), host.texts().subList(host.texts().size() - 2, host.texts().size()));

        // Clearing the query brings back the history.
        host.type("search_src_text", "");
        List<String> history = host.texts();
        assertEquals("Tidewater", history.get(history.size() - 1));
        assertEquals(1, history.stream().filter("Tidewater"::equals).count());
    }

    @Test
    public void seeAllPagesTwentyAtATime() {
        Steps.Account owner = Steps.newUser("Cleo");
        String keyword = "Seeall" + System.nanoTime();
        // 21 is one more than a page, so the second page must hold exactly one item.
        for (int i = 1; i <= 21; i++) Steps.addPlaylist(owner, keyword + " #" + i);
        Host host = new Host();
        Activity main = Steps.main(host);
        host.tapText("Browse");
        openSearch(host, main);
        host.type("search_src_text", keyword);
        // The section preview lists three matches, each followed by the owner's name; subList
        // skips the first two texts on screen.
        assertEquals(asList("User playlists", keyword + " #1", "Cleo", keyword + " #2", "Cleo", keyword + " #3", "Cleo"),
                host.texts().subList(2, host.texts().size()));

        host.tapText("User playlists");
        assertEquals(SearchListActivity.class, host.current().getClass());
        RecyclerView list = Steps.view(host.current().getWindow().getDecorView(), "recycler_view");
        // The first page holds twenty.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling to the end loads the next page: 20 + 1 = 21.
        Steps.scrollToEnd(host, list);
        assertEquals(21, list.getAdapter().getItemCount());
        // The 21st item sits at index 20; it is scrolled into view and laid out before its text is
        // read.
        list.scrollToPosition(20);
        host.settle(200);
        assertTrue(host.texts().contains(keyword + " #21"));
    }
}
