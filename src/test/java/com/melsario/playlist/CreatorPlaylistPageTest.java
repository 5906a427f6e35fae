/*
 * Opens another user's public playlist from the home list and checks that its edit and delete
 * controls are gone. It favourites and then unfavourites the playlist, reading the count after
 * each pull-to-refresh so the number shown comes from the backend, and checks the exact share
 * text. It then signs in as the owner of a private playlist and checks that it loads with its
 * songs.
 */
package com.melsario.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melsario.R;
import com.melsario.host.Host;
import com.melsario.player.Steps;
import com.melsario.playlist.components.CreatorPlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another user's public playlist (favourite with the backend's counts, share) and one's own private one. */
@RunWith(RobolectricTestRunner.class)
public class CreatorPlaylistPageTest {

    @Test
    public void publicPlaylistIsFavouritedWithBackendCountsAndSharedAndAPrivateOneLoadsForItsOwner() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        // The list holding the playlist is found by the title of another card in it; position 3
        // brings the wanted card into view.
        Steps.scrollListWith(host, "Sunday Slow", 3);
        host.tapText("Nina's Warm-up");
        assertEquals(CreatorPlaylistActivity.class, host.current().getClass());
        assertTrue(host.describe(), host.texts().containsAll(java.util.Arrays.asList("Public", "DJ Nina", "Salt and Sun", "Iron Heart", "Small Town Radio")));
        assertEquals(View.GONE, host.find("text_edit").getVisibility());
        assertEquals(View.GONE, host.find("text_delete").getVisibility());
        // The count before any change is the base for both later checks.
        int before = count(host);

        host.find("text_favorite").performClick();
        host.settle(1000);
        assertTrue(host.texts().contains(Steps.app().getString(R.string.msg_favorite_playlist_successful)));
        Steps.pullToRefresh(host, "refresh_layout");
        // The refresh reloads the header from the backend, so the count rises by one only if the
        // favourite was stored.
        assertEquals(before + 1, count(host));
        host.find("text_favorite").performClick();
        host.settle(1000);
        assertTrue(host.texts().contains(Steps.app().getString(R.string.msg_unfavorite_playlist_successful)));
        Steps.pullToRefresh(host, "refresh_layout");
        assertEquals(before, count(host));

        Intent chooser = Steps.tapForIntent(host.current(), "text_share");
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is compared in full, not by suffix.
        assertEquals("https://www.music-share.example/p/1", share.getStringExtra(Intent.EXTRA_TEXT));

        host.signIn("omar@example.com", "password2");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText("Secret Songs");
        assertTrue(host.describe(), host.texts().containsAll(java.util.Arrays.asList("Private", "Lighthouse")));
    }

    /** The favourites count in the header ("N favorites"). */
    private static int count(Host host) {
        String text = Steps.text(host.current().getWindow().getDecorView(), "text_favorite_count");
        return Integer.parseInt(text.substring(0, text.indexOf(' ')));
    }
}
