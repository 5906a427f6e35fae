/*
 * Creates a playlist under a fresh title, reopens it from the owner's list, then edits and deletes
 * it, checking each step against the backend through the player package's Steps helpers. Each
 * phase signs in and navigates again, so it reaches the playlist page from the list rather than
 * relying on the screen the previous phase left.
 */
package com.melsario.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melsario.R;
import com.melsario.host.Host;
import com.melsario.player.Steps;
import com.melsario.playlist.components.AddPlaylistActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The owner edits and deletes a playlist from its page; nobody else sees those controls. */
@RunWith(RobolectricTestRunner.class)
public class EditDeletePlaylistTest {

    @Test
    public void ownerSeesEditAndDeleteAndEditsThenDeletesTheirPlaylist() {
        // nanoTime keeps the title distinct across runs, so lookups by title on the shared backend
        // find only this playlist.
        String title = "Gym " + System.nanoTime();
        Host host = new Host();
        host.signIn("omar@example.com", "password2");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText("New playlist");
        host.type("edt_title", title);
        host.tap("btn_create");

        host.signIn("omar@example.com", "password2");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText(title);
        assertEquals(CreatorPlaylistActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, host.find("text_edit").getVisibility());
        assertEquals(View.VISIBLE, host.find("text_delete").getVisibility());
        // On the owner's page the favourite control is hidden, while edit and delete are shown.
        assertEquals(View.GONE, host.find("text_favorite").getVisibility());

        host.tap("text_edit");
        assertEquals(AddPlaylistActivity.class, host.current().getClass());
        // The edit screen opens prefilled with the current title, read from the decor view of the
        // activity now on top.
        assertEquals(title, Steps.text(host.current().getWindow().getDecorView(), "edt_title"));
        host.type("edt_title", title + " (edited)");
        host.tap("btn_create");
        // The old title must no longer be found, so the save renamed the playlist instead of
        // adding a second one.
        assertNull(Steps.myPlaylistOnBackend(title));
        // The id is read before deletion, because afterwards the title lookup returns null.
        String id = Steps.myPlaylistOnBackend(title + " (edited)").get("id").getAsString();

        host.signIn("omar@example.com", "password2");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText(title + " (edited)");
        // The page is kept so its finishing can be checked after the dialog and toast, when
        // another activity may be on top.
        Activity page = host.current();
        host.tap("text_delete");
        Steps.tapTextInDialog(host, Steps.app().getString(R.string.action_delete));
        assertEquals(Steps.app().getString(R.string.msg_delete_playlist_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull(Steps.myPlaylistOnBackend(title + " (edited)"));
        assertNotNull(id);
    }
}
