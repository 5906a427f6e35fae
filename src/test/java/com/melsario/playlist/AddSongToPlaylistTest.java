/*
 * Each stage begins with a new signIn and checks its change against the backend through Steps. A
 * playlist with a unique title is made from My Music. A song is added to it from the search
 * screen, and a second from a track's menu sheet. The first is removed from the playlist's own
 * list, and the remaining song plays and is counted. Finally the stored user id is cleared, so
 * adding to a playlist must show a log-in prompt whose OK opens the launch screen.
 */
package com.melsario.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import com.melsario.PreferenceManager;
import com.melsario.R;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.host.Host;
import com.melsario.player.Steps;
import com.melsario.playlist.components.AddSongToPlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Songs go into a playlist by search and from a track's sheet, and come out; without a user id, log in again. */
@RunWith(RobolectricTestRunner.class)
public class AddSongToPlaylistTest {

    @Test
    public void songsAreAddedBySearchAndFromATrackAndRemovedAndAMissingUserIdLogsOut() {
        // nanoTime keeps the title unique, since myPlaylistOnBackend returns the first title match
        // and earlier runs may have left playlists on the backend.
        String title = "Mix " + System.nanoTime();
        // The expected toast is read from resources, so it follows the app's strings.
        String added = Steps.app().getString(R.string.msg_add_song_to_playlist_successfully);
        Host host = new Host();
        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText("New playlist");
        host.type("edt_title", title);
        host.tap("btn_create");

        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText(title);
        host.tap("btn_add_song");
        assertEquals(AddSongToPlaylistActivity.class, host.current().getClass());
        ((SearchView) host.find("search_view")).setQuery("Lighthouse", false);
        // setQuery with submit false only changes the text, so the result list must come from the
        // app reacting to the text change; settle lets that answer arrive.
        host.settle();
        Steps.in(Steps.rowWithText(host, "Lighthouse"), "image_add").performClick();
        host.settle();
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // The backend must list exactly this one song.
        assertEquals(Arrays.asList("lighthouse"), Steps.songs(Steps.myPlaylistOnBackend(title)));

        host.signIn("nina@example.com", "password1");
        host.tapText("Iron and Smoke");
        host.tap("button_more");
        Steps.tapInDialog(host, "menu_add_song_to_playlist");
        Steps.tapTextInDialog(host, title);
        assertEquals(added, ShadowToast.getTextOfLatestToast());
        // The order shows the track's song was appended after the one added by search.
        assertEquals(Arrays.asList("lighthouse", "iron-heart"), Steps.songs(Steps.myPlaylistOnBackend(title)));

        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_your_playlists");
        host.tapText(title);
        Steps.in(Steps.rowWithText(host, "Lighthouse"), "button_more").performClick();
        Steps.tapInDialog(host, "menu_delete_song");
        assertEquals(Arrays.asList("iron-heart"), Steps.songs(Steps.myPlaylistOnBackend(title)));
        host.tapText("Iron Heart");
        host.settle(1000);
        assertEquals("iron-heart", Steps.lastCountedPlay());

        host.signIn("nina@example.com", "password1");
        host.tapText("Iron and Smoke");
        // The id is cleared after the album page is open, so the next menu path meets a missing
        // user id.
        new PreferenceManager(Steps.app()).setUserId(null);
        host.tap("button_more");
        Steps.tapInDialog(host, "menu_add_song_to_playlist");
        // The prompt text is compared literally, not read from resources.
        assertTrue(Steps.dialogTexts().contains("กรุณาล็อคอินใหม่เพื่อใช้ฟีเจอร์นี้"));
        Steps.tapTextInDialog(host, Steps.app().getString(R.string.action_ok));
        // opened records every activity started, so this holds wherever the app ends up
        // afterwards.
        assertTrue(host.opened.contains(LaunchScreenActivity.class));
    }
}
