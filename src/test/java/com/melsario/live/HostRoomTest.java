/*
 * Plays the web console's script against WebRtcActivity while a DJ creates a room. The test grants
 * the four permissions together and accepts the disclaimer. Then it sends share, created and close
 * messages through the page's JS bridge. After each message it checks the intent, service or
 * backend state the app produces. Finally it opens a room a second time to show the disclaimer is
 * not asked again.
 */
package com.melsario.live;

import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.texts;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melsario.activities.WebRtcActivity;
import com.melsario.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/**
 * A DJ hosts a room. The test is the web console in WebRtcActivity: it calls the page's
 * JS bridge (Native.postMessage) as the console's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRoomTest {

    /**
     * Calls postMessage by reflection on whatever object the activity registered, with
     * setAccessible allowing a class that isn't public.
     */
    private static void post(Object bridge, String json) throws Exception {
        java.lang.reflect.Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, json);
    }

    /**
     * Searches the raw JSON of the creator schedule's first page of ten for the room id.
     */
    private static boolean scheduled(String roomId) {
        return LiveSteps.backend("lives/sections?type=creator&section=schedule&limit=10&offset=0").toString()
                .contains("\"roomId\":\"" + roomId + "\"");
    }

    @Test
    public void djGrantsPermissionsAcceptsTheDisclaimerOnceAndHostsThroughTheConsole() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        Activity lists = LiveSteps.liveList(host, "lee@example.com", "password3");

        // The four permissions are asked for together; the disclaimer comes once all are granted.
        tap(host, view(lists, "buttonCreateRoom"));
        ShadowActivity.PermissionsRequest request = shadowOf(lists).getLastRequestedPermission();
        // All four permissions arrive in a single request.
        assertEquals(4, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Grants the permissions in the shadow, then delivers the result by hand: new int[4] is
        // four zeros, and PERMISSION_GRANTED is 0.
        lists.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[4]);
        host.settle();
        View disclaimer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View accept = view(disclaimer, "buttonAccept");
        // Accept stays disabled until the checkbox is ticked.
        assertFalse(accept.isEnabled());
        tap(host, view(disclaimer, "checkBox"));
        assertTrue(accept.isEnabled());
        tap(host, accept);

        Activity console = host.current();
        assertEquals(WebRtcActivity.class, console.getClass());
        ShadowWebView web = shadowOf((WebView) view(console, "web_view"));
        // The console page gets the session token in its query string.
        assertEquals("https://live.example/?token=" + LiveSteps.token(), web.getLastLoadedUrl());
        // "Native" is the name the page's script calls the bridge by.
        Object bridge = web.getJavascriptInterface("Native");

        post(bridge, "{\"action\":\"share\",\"link\":\"https://www.musicapp.example/live/104\"}");
        // Sharing starts a chooser, whose EXTRA_INTENT carries the link as EXTRA_TEXT.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.musicapp.example/live/104",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // "created": the live notification, which leads back to the room.
        assertTrue(scheduled("104"));
        String room = LiveSteps.backend("lives/104").getAsJsonObject("data").toString();
        post(bridge, "{\"action\":\"created\",\"liveRoom\":" + room + "}");
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier, so the queue is read until the live
        // service's intent comes up.
        while (!started.getComponent().getClassName().equals(LiveForegroundService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<LiveForegroundService> service =
                Robolectric.buildService(LiveForegroundService.class, started).create().startCommand(0, 1);
        host.settle(2000);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        // The notification's title and text come from the room's data.
        assertEquals("Lee's Open Mic", shadowOf(notification).getContentTitle().toString());
        assertEquals("Lee", shadowOf(notification).getContentText().toString());

        // "close": the console closes, the room ends on the backend and the notification goes.
        post(bridge, "{\"action\":\"close\"}");
        // The console is already finishing when the bridge call returns, before any settle.
        assertTrue(console.isFinishing());
        // This settle lets Host close the finished console, and lets the app stop the service and
        // end the room on the backend.
        host.settle(500);
        assertEquals(LiveForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Once closed, the room is gone from the schedule.
        assertFalse(scheduled("104"));

        // Accepted once, the disclaimer does not come back.
        tap(host, view(lists, "buttonCreateRoom"));
        assertEquals(WebRtcActivity.class, host.current().getClass());
        // containsAll over a single item acts as a contains check for the disclaimer's text.
        assertFalse(texts(host.current()).containsAll(Arrays.asList("I agree to the terms")));
    }
}
