/*
 * Opens the signed-in user's follow lists, then another user's lists from that user's profile,
 * checking titles, usernames and empty-state texts against the accounts the backend is seeded
 * with. The first lists load from background threads, so the test waits for both to fill before
 * asserting.
 */
package com.melsario.profile;

import static com.melsario.profile.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsario.activities.FollowListActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Followers and following lists, your own and another user's. */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    @Test
    public void ownListsShowTheEmptyText_anotherUsersListsShowItsPeople() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("My Music");
        host.tap("layout_follow");

        // Lee's own lists: Lee follows nobody; Omar follows Lee.
        assertEquals(FollowListActivity.class, host.current().getClass());
        assertEquals("Lee", text(host, "textTitle"));
        // Both the empty text and a follower row must be present, so the wait ends only once both
        // lists have loaded or 30 s pass; on a timeout the asserts after it fail.
        Steps.waitFor(host, () -> host.texts().containsAll(Arrays.asList("This profile does not follow anyone yet.", "@omar.listens")));
        assertTrue(host.texts().contains("This profile does not follow anyone yet."));
        // Only the following list is empty; the followers empty text must not show.
        assertFalse(host.texts().contains("Nobody follows this profile yet."));
        host.tapText("Followers");
        assertTrue(host.texts().contains("@omar.listens"));

        // Omar's lists, from his profile: he follows DJ Nina and Lee; DJ Nina follows him.
        host.tapText("Omar");
        // The profile screen names this control layoutFollow, unlike layout_follow in My Music.
        host.tap("layoutFollow");
        assertEquals(FollowListActivity.class, host.current().getClass());
        assertEquals("Omar", text(host, "textTitle"));
        assertTrue(host.texts().contains("@leeplays"));
        // The same username appears twice, once in each list, because that user is both followed
        // and a follower.
        assertEquals(2, Collections.frequency(host.texts(), "@djnina"));
        assertFalse(host.texts().contains("This profile does not follow anyone yet."));
        assertFalse(host.texts().contains("Nobody follows this profile yet."));
    }
}
