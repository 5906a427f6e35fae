/*
 * Delivers message bundles to CustomFirebaseMessagingService as Firebase Cloud Messaging would and
 * inspects the single notification the service posts. The push helper builds the bundle, hands it
 * to a newly created service and asserts that exactly one notification was posted. Each case then
 * launches the notification's saved content intent on a Host. It checks either the App Open
 * analytics source or the screen the link leads to. appOpenSources reads Amplitude's private event
 * store by reflection and polls it, because the event may not be stored yet when the launch
 * returns.
 */
package com.melsario.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.google.firebase.messaging.RemoteMessage;
import com.melsario.R;
import com.melsario.activities.DeepLinkActivity;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.host.Host;
import com.melsario.playlist.components.PlaylistActivity;
import com.melsario.services.CustomFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aPushShowsANotification_tappingItOpensTheAppFromPush() throws Exception {
        Host host = new Host();
        // Offline mode keeps events in Amplitude's local store instead of uploading them, which is
        // where appOpenSources reads them back.
        Amplitude.getInstance().setOffline(true);
        Notification notification = push("New live tonight", "DJ Nina is live at 8", null, null);

        assertEquals(app().getString(R.string.notification_channel_id), notification.getChannelId());
        // The channel must exist in the notification manager, not just be named on the
        // notification.
        assertNotNull(notificationManager().getNotificationChannel(notification.getChannelId()));
        assertEquals("New live tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DJ Nina is live at 8", notification.extras.getString(Notification.EXTRA_TEXT));

        // This saved intent is what a tap would send; without a url the notification targets the
        // launcher.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchScreenActivity.class.getName(), tap.getComponent().getClassName());
        host.launch(tap);
        host.settle(500);
        List<String> sources = appOpenSources();
        // Only the newest App Open is checked, since earlier entries may come from other launches.
        assertEquals("Push", sources.get(sources.size() - 1));
    }

    @Test
    public void aPushWithAUrlOpensTheLink_urlBeforeExternalUrl() {
        Host host = new Host();
        // url and externalUrl point to different playlists, so landing on Deep Work shows that url
        // takes precedence.
        Notification notification = push("New playlist", "Music to think to",
                "https://www.musicshare.example/playlists/deep-work", "https://www.musicshare.example/playlists/friday-night");

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        host.launch(tap);
        host.settle();
        assertEquals(PlaylistActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("Deep Work"));
    }

    /** A message from Firebase Cloud Messaging reaches the app's messaging service. */
    private static Notification push(String title, String body, String url, String externalUrl) {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", title);
        message.putString("gcm.notification.body", body);
        if (url != null) message.putString("url", url);
        if (externalUrl != null) message.putString("externalUrl", externalUrl);
        // Each push gets a new service instance, and create runs its onCreate before the message
        // arrives.
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        // Exactly one notification is expected, so each case calls push only once.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** The Source of each "App Open" event that Amplitude keeps to send (offline here), oldest first. */
    private static List<String> appOpenSources() throws Exception {
        // dbHelper is a private field of AmplitudeClient and is read by reflection; if it is
        // renamed, this lookup throws NoSuchFieldException.
        Field store = AmplitudeClient.class.getDeclaredField("dbHelper");
        store.setAccessible(true);
        List<String> sources = new ArrayList<>();
        // Polls up to 50 times at 100 ms each, about 5 seconds, and stops once the newest source
        // is Push; on timeout the last list read is returned and the caller's assert reports it.
        for (int wait = 0; wait < 50 && !(sources.size() > 0 && sources.get(sources.size() - 1).equals("Push")); wait++) {
            Thread.sleep(100);
            // Each pass rereads the whole table, so the list is cleared first to avoid counting
            // events twice.
            sources.clear();
            SQLiteOpenHelper events = (SQLiteOpenHelper) store.get(Amplitude.getInstance());
            try (Cursor rows = events.getReadableDatabase().rawQuery("SELECT event FROM events", null)) {
                while (rows.moveToNext()) {
                    JSONObject event = new JSONObject(rows.getString(0));
                    if ("App Open".equals(event.getString("event_type"))) {
                        // optString does not throw when an App Open event has no Source, so such
                        // an event still adds an entry.
                        sources.add(event.getJSONObject("event_properties").optString("Source"));
                    }
                }
            }
        }
        return sources;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
