/*
 * Registers a story-sharing activity with the package manager, signs in, opens an album and works
 * the first track's more-menu. Share must start a chooser whose wrapped text intent ends with the
 * track's path. The stories item must start the story action with a content URL and a sticker URI
 * from the app's own provider. The album and artist items must open those screens. The menu is
 * opened again before each action.
 */
package com.melsario.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** A track's menu shares it, sends it to an Instagram story, and opens its artist and album. */
@RunWith(RobolectricTestRunner.class)
public class TrackMenuTest {

    @Test
    public void trackMenuSharesToTheChooserAndInstagramAndOpensArtistAndAlbum() {
        // Runs before the Host starts, so the package manager already knows the story activity
        // when the app asks.
        installInstagram();
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("Iron and Smoke");

        host.tap("button_more");
        // The sheet must name Iron Heart, showing the menu belongs to that track.
        assertTrue(Steps.dialogTexts().contains("Iron Heart"));
        Intent chooser = Steps.tapForIntent(Steps.in(Steps.dialog().getWindow().getDecorView(), "menu_share"));
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/artists/stone-engine/musics/iron-heart"));

        host.tap("button_more");
        Steps.in(Steps.dialog().getWindow().getDecorView(), "menu_share_stories").performClick();
        // The sticker is made on background threads, so awaitIntent polls instead of idling the
        // looper once.
        Intent story = Steps.awaitIntent(host, "com.instagram.share.ADD_TO_STORY");
        assertTrue(story.getStringExtra("content_url").endsWith("/musics/iron-heart"));
        // The sticker must be a content URI under the app's provider, not a file path.
        assertTrue(story.getParcelableExtra("interactive_asset_uri").toString().startsWith("content://com.melsario.provider/"));

        host.tap("button_more");
        Steps.tapInDialog(host, "menu_view_album");
        assertEquals(AlbumActivity.class, host.current().getClass());
        host.tap("button_more");
        Steps.tapInDialog(host, "menu_view_artist");
        assertEquals(ArtistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Stone Engine"));
    }

    /** The phone has Instagram, which takes story stickers. */
    private static void installInstagram() {
        // The filter matches the story action with the default category and any image type, which
        // an implicit intent with an image type needs to resolve. addDataType throws a checked
        // exception only for a malformed type, so it is turned into AssertionError.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.share.AddToStoryActivity");
        ShadowPackageManager pm = shadowOf(Steps.app().getPackageManager());
        pm.addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter("com.instagram.share.ADD_TO_STORY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        pm.addIntentFilterForActivity(instagram, filter);
    }
}
