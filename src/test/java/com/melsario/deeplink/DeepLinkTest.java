/*
 * Checks in Robolectric that web links reach the right screens. Each link becomes a browsable VIEW
 * intent, the package manager must resolve it to DeepLinkActivity, and the test then checks which
 * activity the Host helper reports as current once pending work settles. Sign-in state changes the
 * outcome for track links, and the launcher's externalUrl extra is a second entry route.
 */
package com.melsario.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.melsario.PreferenceManager;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.activities.WebRtcActivity;
import com.melsario.album.activity.AlbumActivity;
import com.melsario.artist.activity.ArtistActivity;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.host.Host;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.onboarding.OnBoardingActivity;
import com.melsario.player.FullScreenPlayerActivity;
import com.melsario.player.PlayerManager;
import com.melsario.player.PlayerService;
import com.melsario.player.RerunPlayerActivity;
import com.melsario.playlist.components.CreatorPlaylistActivity;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.profile.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Links open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linksOfTheAppsHostsOpenTheirScreens() {
        Host host = new Host();
        // Every link in this test opens in this signed-in session; the anonymous case is checked
        // in the test that expects a log-in toast.
        host.signIn("nina@example.com", "password1");

        open(host, "https://www.musicshare.example/playlists/sunday-slow");
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("Sunday Slow", "Morning Tide")));

        open(host, "https://www.musicshare.example/artists/june-harbor");
        assertEquals(ArtistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("June Harbor"));

        open(host, "https://www.musicshare.example/artists/stone-engine/albums/iron-and-smoke");
        assertEquals(AlbumActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("Iron and Smoke", "Engine Room")));

        // A different host with a numeric id path lands on the creator playlist screen, not on the
        // PlaylistActivity used for /playlists/ links.
        open(host, "https://www.music-share.example/p/1");
        assertEquals(CreatorPlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Nina's Warm-up"));

        open(host, "https://www.streamly.example/live/101");
        assertEquals(LiveSessionActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Friday Night Live"));

        // The same /live/ path with isrerun=true goes to the rerun player instead of
        // LiveSessionActivity; only the activity class is checked.
        open(host, "https://www.streamly.example/live/103?isrerun=true");
        assertEquals(RerunPlayerActivity.class, host.current().getClass());

        open(host, "https://www.musicapp.example/live/create");
        assertEquals(WebRtcActivity.class, host.current().getClass());
        // The expected page is the streaming URL with the stored access token appended as the
        // token value, read through PreferenceManager from the now-current activity.
        assertEquals("https://live.streaming.example/?token=" + new PreferenceManager(host.current()).getAccessToken(),
                shadowOf((WebView) host.find("web_view")).getLastLoadedUrl());

        // Web pages open in the link screen's own web view, as does an artist link with no artist.
        for (String page : new String[] {"https://www.musicapp.example/privacy-policy",
                "https://www.webmagazine.example/stories/1", "https://www.musicapp.example/about",
                "https://www.musicshare.example/artists"}) {
            open(host, page);
            assertEquals(DeepLinkActivity.class, host.current().getClass());
            // The loaded URL must equal the link exactly, with no query added and no path
            // rewritten, even for the bare /artists link.
            assertEquals(page, shadowOf((WebView) host.find("web_view")).getLastLoadedUrl());
        }
    }

    @Test
    public void aTrackLinkPlaysTheTrackForALoggedInUser() {
        Host host = new Host();
        host.signIn("nina@example.com", "password1");
        open(host, "https://www.musicshare.example/artists/river-lights/musics/lighthouse");
        assertEquals(FullScreenPlayerActivity.class, host.current().getClass());
        // The service is read once the player screen is showing; waitFor polls until playback
        // starts, then the title comes from the media source entry at ExoPlayer's current window
        // index.
        PlayerService player = PlayerManager.getService();
        Steps.waitFor(host, player::isPlaying);
        assertTrue(player.isPlaying());
        assertEquals("Lighthouse", player.getTrackMediaSource().get(player.exoPlayer.getCurrentWindowIndex()).getTitle());
    }

    @Test
    public void aTrackLinkAsksToLogIn_anUnknownTrackSaysSo_bothOpenTheArtist() {
        Host host = new Host();
        // With no sign-in, the track link ends on the artist screen with a log-in toast; the
        // second link checks that an unknown track slug falls back the same way, with a toast that
        // names the artist.
        open(host, "https://www.musicshare.example/artists/river-lights/musics/lighthouse");
        assertEquals("Log in to play this song.", ShadowToast.getTextOfLatestToast());
        assertEquals(ArtistActivity.class, host.current().getClass());

        open(host, "https://www.musicshare.example/artists/river-lights/musics/no-such-song");
        assertEquals("This song by River Lights is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(ArtistActivity.class, host.current().getClass());
    }

    @Test
    public void theLaunchersUrlExtraOpensTheLink_andOnboardingDoesNotCoverIt() {
        Host host = new Host();
        // The launcher gets the link as an externalUrl extra rather than as intent data.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LaunchScreenActivity.class)
                .putExtra("externalUrl", "https://www.musicshare.example/playlists/deep-work"));
        host.settle(500);
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Deep Work"));
        // A further full settle checks that no later screen replaced the playlist, and the opened
        // collection shows onboarding was never started at all, not merely hidden.
        host.settle();
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertFalse(host.opened.contains(OnBoardingActivity.class));
    }

    /** Opens a link as the phone does: the VIEW intent goes to the activity whose filter takes it. */
    static Activity open(Host host, String url) {
        // The BROWSABLE category mirrors a link tapped in a browser, so only intent filters that
        // accept browsable VIEW intents match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        // The URL is the assertion message, so a failure names the link that resolved to some
        // other activity.
        assertEquals(url, DeepLinkActivity.class.getName(), target.activityInfo.name);
        // Launching by the resolved class name keeps the link's data URI on the intent.
        host.launch(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        return host.settle();
    }
}
