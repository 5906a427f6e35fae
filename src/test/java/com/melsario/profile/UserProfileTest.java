/*
 * Two routes to another user's profile: the full profile screen reached through the follower list,
 * and the mini profile sheet opened from a live room's audience. Each follows and unfollows,
 * checking the follower count on screen against the count the backend reports, then opens the
 * signed-in user's own profile to check that it offers no follow control. Each test ends with the
 * follow undone, so the seeded counts hold for the next one.
 */
package com.melsario.profile;

import static com.melsario.profile.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melsario.R;
import com.melsario.host.Host;
import com.melsario.profile.components.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Another user's profile; follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void anotherUsersProfileShowsCountsPlaylistsAndFollowing_followAndUnfollowReachTheBackend() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("My Music");
        host.tap("layout_follow");
        host.tapText("Followers");
        host.tapText("Omar");

        assertEquals(UserProfileActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("Omar", "Jazz and coffee.", "Coffee Jazz", "DJ Nina", "Lee")));
        // Only public playlists are listed; this private one must not show.
        assertFalse(host.texts().contains("Secret Songs"));
        assertEquals("2", text(host, "textFollowingCount"));
        // These counts are the baseline for the follow and unfollow steps below.
        assertEquals("1", text(host, "textFollowerCount"));

        host.tap("buttonFollow");
        assertEquals("Following", text(host, "buttonFollow"));
        // The count on screen rises by one once the follow completes and matches the backend's
        // count.
        assertEquals("2", text(host, "textFollowerCount"));
        assertEquals(2, Backend.profile("1002").get("followerCount").getAsInt());

        host.tap("buttonFollow");
        assertEquals("Follow", text(host, "buttonFollow"));
        assertEquals("1", text(host, "textFollowerCount"));
        // Unfollowing restores both counts, which keeps the seeded data the same for later tests.
        assertEquals(1, Backend.profile("1002").get("followerCount").getAsInt());

        // Omar follows Lee: Lee's own profile, opened from that list, offers no Follow button.
        host.tapText("Lee");
        assertEquals("Lee", text(host, "textTitle"));
        // The own profile hides the Follow button instead of disabling it.
        assertEquals(View.GONE, host.find("buttonFollow").getVisibility());
    }

    @Test
    public void miniProfileInALiveRoomFollowsAndUnfollows_butNotYourself() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("Friday Night Live");
        host.tapText("Join");
        host.tapText("Audience");
        host.tapText("Omar");

        // The sheet over the room: Omar's counts and public playlists.
        assertTrue(host.texts().containsAll(Arrays.asList("Jazz and coffee.", "2", "1", "Coffee Jazz")));
        host.tapText("Follow");
        assertTrue(host.texts().containsAll(Arrays.asList("Following", "2")));
        assertEquals(2, Backend.profile("1002").get("followerCount").getAsInt());
        // The button is reached through the latest dialog and clicked directly, because its label
        // now reads Following.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonFollow).performClick();
        // Settling lets the unfollow finish before the label and count are read.
        host.settle();
        assertTrue(host.texts().contains("Follow"));
        assertEquals(1, Backend.profile("1002").get("followerCount").getAsInt());

        host.tapText("Audience");
        host.tapText("Lee");
        assertTrue(host.texts().containsAll(Arrays.asList("Lee", "Followers")));
        // The sheet for oneself shows no Follow label at all.
        assertFalse(host.texts().contains("Follow"));
    }
}
