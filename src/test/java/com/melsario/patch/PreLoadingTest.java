/*
 * Logs in from the first-login screen and checks that the app passes through PreLoadingActivity on
 * its way to MainActivity. It then reads the gift list from the backend's assets call and compares
 * each saved gift file with the bytes served at that gift's download URL. Last, it checks that the
 * backend holds the current push token for the signed-in user. The expected file names and count
 * follow whatever the assets call returns.
 */
package com.melsario.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.melsario.activities.MainActivity;
import com.melsario.auth.Steps;
import com.melsario.host.Host;
import com.melsario.patch.components.PreLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Pre-loading after log-in saves the gift animations and syncs the push token. */
@RunWith(RobolectricTestRunner.class)
public class PreLoadingTest {

    @Test
    public void giftsAreSavedAndThePushTokenSyncedOnTheWayToMain() throws IOException {
        Host host = Steps.toFirstLogin();
        // On a phone FileDownloader's service has a process of its own. Here each Host makes a new
        // one in the test's process, and it takes the download messages over; the app's side
        // takes them back only once a JVM. Hand them back to the app's side, as in its own process.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        host.tap("textLogin");
        host.type("email", "omar@example.com");
        host.type("password", "password2");
        host.tap("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
        // opened records activities in the order they started, so the second-to-last entry being
        // the pre-loading screen means it ran immediately before main.
        assertEquals(PreLoadingActivity.class, host.opened.get(host.opened.size() - 2));
        List<JsonObject> assets = new ArrayList<>();
        Steps.call("GET", "assets", null, null).json().getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("gifts").forEach(g -> assets.add(g.getAsJsonObject()));
        assertEquals(3, assets.size());
        File gifts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/gifts");
        // The downloads go on in the background, one after the other.
        com.melsario.profile.Steps.waitFor(host, () -> new File(gifts, assets.get(2).get("giftId").getAsString() + ".gif").isFile());
        for (JsonObject g : assets) {
            File saved = new File(gifts, g.get("giftId").getAsString() + ".gif");
            assertTrue(saved + " missing", saved.isFile());
            try (InputStream in = new URL(g.get("downloadUrl").getAsString()).openStream()) {
                // The saved bytes must equal the served bytes exactly, so a truncated download
                // fails here and not only a missing one.
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
            }
        }

        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // List.of(token) requires exactly one token for this user, so a stale extra token or a
        // duplicate fails the check.
        assertEquals(List.of(token), BackendServer.pushTokens(Steps.prefs().getMelnevexId()));
    }
}
