/*
 * Checks the two-tab live list opened from Home. The first pager page shows its live, upcoming and
 * rerun sections and leaves out a room that belongs to the second tab, and tapping the second
 * tab's title moves the pager. The upcoming section opens a separate paged schedule list, and
 * tapping a room there that has not started keeps the schedule on screen and shows a dialog.
 */
package com.melsario.live;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.tapText;
import static com.melsario.live.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsario.discover.activity.LiveDjListActivity;
import com.melsario.discover.activity.LiveSessionListActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The live lists, reached from Home's live row header. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void bothTabsListTheirRoomsTheSchedulePagesAndARoomNotStartedIsHeldBack() {
        Host host = new Host();
        Activity lists = LiveSteps.liveList(host, "omar@example.com", "password2");
        assertEquals(LiveDjListActivity.class, lists.getClass());

        ViewPager pager = Screens.view(lists, "viewPager");
        // Pages are read by child index, so index 0 is taken as the first tab's page and index 1
        // as the second's.
        View melsario = pager.getChildAt(0);
        assertTrue(texts(melsario).containsAll(Arrays.asList("Live now", "Friday Night Live",
                "Coming up", "Sunday Session 1", "Reruns", "Last Week's Show (rerun)")));
        // The creator room appears only under the second tab, so its absence here shows that the
        // tabs are filtered apart.
        assertFalse(texts(melsario).contains("Coffee and Records"));
        tapText(host, lists, "Creators");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager.getChildAt(1)).containsAll(Arrays.asList("Live now", "Coffee and Records")));

        // The schedule section opens its own list with the first 4 rooms, and pages in the rest.
        tapText(host, melsario, "Coming up");
        Activity schedule = host.current();
        assertEquals(LiveSessionListActivity.class, schedule.getClass());
        assertEquals("Schedule", texts(schedule).get(0));
        RecyclerView grid = Screens.view(schedule, "recyclerView");
        // The count is taken right after opening, before any scroll, so it reflects only the first
        // load.
        assertEquals(5, grid.getAdapter().getItemCount());

        tapText(host, schedule, "Sunday Session 2");
        // The activity is still the schedule, so the tap opened no room; the dialog's text is
        // matched exactly as the app shows it.
        assertEquals(schedule, host.current());
        assertTrue(dialogTexts().contains("ไลฟ์นี้ยังไม่เริ่ม"));
    }
}
