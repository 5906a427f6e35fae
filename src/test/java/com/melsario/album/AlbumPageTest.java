/*
 * A Robolectric test of an album page reached from Home: the listing, favouriting and
 * unfavouriting both in local Realm and on the backend, the shared link, and the menu path to the
 * artist.
 */
package com.melsario.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.favorite.model.AlbumModel;
import com.melsario.host.Host;
import com.melsario.player.Steps;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The album page, from a new release on Home. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {

    @Test
    public void albumPageShowsItsTracksAndFavouritesSharesAndOpensItsArtist() {
        Host host = new Host();
        host.signIn("omar@example.com", "password2");
        host.tapText("Iron and Smoke");
        assertEquals(AlbumActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("Iron and Smoke", "Stone Engine", "3 songs",
                "Iron Heart", "Smoke Signals", "Engine Room")));

        // Favourite state can remain from an earlier run, so an album already stored is
        // unfavourited first; the next tap then always favourites it.
        if (inRealm()) host.tap("text_favorite");
        host.tap("text_favorite");
        assertEquals("Favorited", Steps.text(host.current().getWindow().getDecorView(), "text_favorite"));
        assertTrue(inRealm());
        assertTrue(Steps.favoritesOnBackend("albums").contains("iron-and-smoke"));

        host.tap("text_favorite");
        assertFalse(inRealm());
        assertFalse(Steps.favoritesOnBackend("albums").contains("iron-and-smoke"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Iron and Smoke"));

        Intent chooser = Steps.tapForIntent(host.current(), "text_share");
        // The share tap starts a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT, and its text holds the artist slug followed by albums and the album slug.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("stone-engine/albums/iron-and-smoke"));

        host.tap("text_more");
        Steps.tapInDialog(host, "menu_view_artist");
        assertEquals(ArtistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Stone Engine"));
    }

    private static boolean inRealm() {
        // Any AlbumModel row in the default Realm whose slug matches counts as stored.
        return Realm.getDefaultInstance().where(AlbumModel.class).equalTo("slug", "iron-and-smoke").findAll().size() > 0;
    }
}
