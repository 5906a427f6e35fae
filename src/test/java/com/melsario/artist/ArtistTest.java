/*
 * Robolectric tests of an artist's page opened from Home's artist section: its listing, shuffle,
 * share, the bio dialog with its links, and moving on to a similar artist. Intents that would open
 * other apps are read from the started-activity record rather than followed.
 */
package com.melsario.artist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melsario.artist.activity.ArtistActivity;
import com.melsario.browse.Steps;
import com.melsario.discover.fragment.ArtistFragment;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** An artist's page, opened from Home's artists. */
@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    /**
     * Goes to the main screen, taps the artist by name inside the artist section, and returns the
     * artist page that opened.
     */
    private static Activity openArtist(Host host, String name) {
        Activity main = Steps.main(host);
        Steps.tap(host, Steps.section(main, ArtistFragment.class), name);
        assertEquals(ArtistActivity.class, host.current().getClass());
        return host.current();
    }

    /** Taps the view and returns the activity it asks for (a chooser here, which Host does not open). */
    private static Intent tapForIntent(Host host, View view) {
        view.performClick();
        // peekNextStartedActivity reads the next recorded start without removing it; the chooser
        // check fails the test if the tap started anything else.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        host.settle(200);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void anArtistShowsTopSongsDiscographyBioAndSimilarArtistsAndShufflesAndShares() {
        Host host = new Host();
        Activity artist = openArtist(host, "Stone Engine");
        assertTrue(host.texts().containsAll(asList("Stone Engine", "Iron Heart", "Smoke Signals", "Engine Room",
                "Iron and Smoke", "3 tracks 2017", "Biography", "Loud guitars, louder drums.", "Similar artists", "River Lights")));

        host.tapText("Shuffle all");
        // Shuffle order varies, so the queue is sorted before comparing; the check only asks that
        // all three songs are queued and that one of them plays.
        List<String> queue = Steps.queue();
        Collections.sort(queue);
        assertEquals(asList("Engine Room", "Iron Heart", "Smoke Signals"), queue);
        assertTrue(queue.contains(Steps.playing()));

        // Share is found by its visible text in the artist window, and the shared text must equal
        // the whole link exactly.
        Intent share = tapForIntent(host, Steps.withText(artist.getWindow().getDecorView(), "Share"));
        assertEquals("https://www.musicshare.example/artists/stone-engine", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBioOpensWithTheArtistsLinksAndASimilarArtistOpensItsPage() {
        Host host = new Host();
        Activity artist = openArtist(host, "Stone Engine");
        host.tapText("Loud guitars, louder drums.");
        Dialog bio = ShadowDialog.getLatestDialog();
        assertTrue(Steps.texts(bio.getWindow().getDecorView()).contains("Loud guitars, louder drums."));
        // The Instagram icon is expected hidden, while the YouTube icon opens the artist's channel
        // link.
        assertEquals(View.GONE, Steps.view(bio.getWindow().getDecorView(), "image_instagram").getVisibility());
        Intent link = tapForIntent(host, Steps.view(bio.getWindow().getDecorView(), "image_youtube"));
        assertEquals("https://www.youtube.com/stoneengine", link.getDataString());

        // Closing the bio returns to the first artist page, whose similar-artist row opens a
        // second ArtistActivity.
        host.tapText("Close");
        Steps.tap(host, artist.getWindow().getDecorView(), "River Lights");
        assertEquals(ArtistActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("River Lights", "Tidewater", "River Lights is a three-piece pop band from the coast.")));
    }
}
