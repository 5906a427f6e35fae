/*
 * Walks Browse → Genres → Pop as nina and checks the genre screen's radios and artists. It opens a
 * radio, shuffles it and checks the player queue. It then reaches the artist list from the genre
 * screen that stays underneath, and checks the artist list's four sort orders.
 */
package com.melsario.browse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melsario.genre.activity.GenreActivity;
import com.melsario.genre.activity.GenreArtistActivity;
import com.melsario.genre.activity.GenreRadioActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Browse, Genres tab: genre radio and genre artists. */
@RunWith(RobolectricTestRunner.class)
public class BrowseGenresTest {

    @Test
    public void aGenreShowsItsRadiosWhoseTracksShuffleAndItsArtists() {
        Host host = new Host();
        Steps.main(host);
        host.tapText("Browse");
        host.tapText("Genres");
        host.tapText("Pop");
        // Kept so the genre screen can be tapped again later, after the radio screen is in front
        // of it.
        Activity genre = host.current();
        assertEquals(GenreActivity.class, genre.getClass());
        assertTrue(host.texts().containsAll(asList("Pop radio", "Pop Hits", "Pop Unplugged", "Pop Artist", "River Lights", "June Harbor")));

        host.tapText("Pop Hits");
        assertEquals(GenreRadioActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(asList("Shuffle all", "Lighthouse", "Paper Boats")));
        host.tapText("Shuffle all");
        List<String> queue = Steps.queue();
        // Shuffle order varies, so the titles are sorted before comparing; only the set of queued
        // tracks is checked.
        Collections.sort(queue);
        assertEquals(asList("Lighthouse", "Morning Tide", "Paper Boats", "Quiet Letters", "Salt and Sun", "Small Town Radio"), queue);
        assertNotNull(Steps.playing());

        // Host.tapText would search only the radio screen in front, so the tap goes through the
        // genre screen's own window.
        Steps.tap(host, genre.getWindow().getDecorView(), "Pop Artist");
        assertEquals(GenreArtistActivity.class, host.current().getClass());
        // An exact list, so it also checks the order and that nothing else is visible.
        assertEquals(asList("Pop Artist", "Sort by", "River Lights", "June Harbor"), host.texts());
    }

    @Test
    public void genreArtistsSortFourWays() {
        Host host = new Host();
        Steps.main(host);
        host.tapText("Browse");
        host.tapText("Genres");
        host.tapText("Pop");
        host.tapText("Pop Artist");
        // A to Z and Newest both put June Harbor first, while Z to A and Popular put River Lights
        // first.
        assertEquals(asList("Sort by : A to Z", "June Harbor", "River Lights"), sortBy(host, "A to Z"));
        assertEquals(asList("Sort by : Z to A", "River Lights", "June Harbor"), sortBy(host, "Z to A"));
        assertEquals(asList("Sort by : Newest", "June Harbor", "River Lights"), sortBy(host, "Newest"));
        assertEquals(asList("Sort by : Popular", "River Lights", "June Harbor"), sortBy(host, "Popular"));
    }

    /**
     * Opens the sort bar, picks an order, and checks the artist screen is back in front. It
     * returns the visible texts without the first one.
     */
    private static List<String> sortBy(Host host, String order) {
        host.tap("sort_bar");
        host.tapText(order);
        assertEquals(GenreArtistActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        return texts.subList(1, texts.size());
    }
}
