/*
 * Creates two playlists through the UI and checks each on the backend. From My Music, create with
 * only a description must leave the form open; with a title added, the form finishes and the
 * backend has the playlist with that description and no songs. From a track's add-to-playlist
 * sheet, the new playlist must start with that track.
 */
package com.melsario.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.melsario.host.Host;
import com.melsario.player.Steps;
import com.melsario.playlist.components.AddPlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** A new playlist from My Music, and one from a track's "add to playlist" sheet. */
@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistTest {

    @Test
    public void playlistNeedsATitleAndIsCreatedWithTheTrackItWasStartedFrom() {
        String title = "Road Trip " + System.nanoTime();
        Host host = new Host();
        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText("New playlist");
        // This instance is kept so the check below applies to this form even after host.current
        // shows another screen.
        Activity add = host.current();
        assertEquals(AddPlaylistActivity.class, add.getClass());
        host.type("edt_description", "for the road");
        host.tap("btn_create");
        assertEquals(AddPlaylistActivity.class, host.current().getClass());
        // Without a title, create must not finish the form.
        assertTrue(!host.current().isFinishing());
        host.type("edt_title", title);
        host.tap("btn_create");
        assertTrue(add.isFinishing());
        JsonObject created = Steps.myPlaylistOnBackend(title);
        assertNotNull(created);
        assertEquals("for the road", created.get("description").getAsString());
        assertEquals(Collections.emptyList(), Steps.songs(created));

        host.signIn("nina@example.com", "password1");
        host.tapText("Iron and Smoke");
        host.tap("button_more");
        Steps.tapInDialog(host, "menu_add_song_to_playlist");
        Steps.tapTextInDialog(host, "New playlist");
        assertEquals(AddPlaylistActivity.class, host.current().getClass());
        host.type("edt_title", title + " with a song");
        host.tap("btn_create");
        // The suffix gives a title distinct from the first playlist's, so the lookup cannot return
        // the empty one.
        assertEquals(Arrays.asList("iron-heart"), Steps.songs(Steps.myPlaylistOnBackend(title + " with a song")));
    }
}
