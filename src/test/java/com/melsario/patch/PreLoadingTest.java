package com.melsario.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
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
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/** Job 10: pre-loading after log-in saves the gift animations and syncs the push token. */
@RunWith(RobolectricTestRunner.class)
public class PreLoadingTest {

    @Test
    public void giftsAreSavedAndThePushTokenSyncedOnTheWayToMain() throws IOException {
        Host host = Steps.toFirstLogin();
        host.tap("textLogin");
        host.type("email", "omar@example.com");
        host.type("password", "password2");
        host.tap("btn_login");
        assertEquals(MainActivity.class, host.current().getClass());
        assertEquals(PreLoadingActivity.class, host.opened.get(host.opened.size() - 2));
        host.settle();

        File gifts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/gifts");
        int count = 0;
        for (JsonElement g : Steps.call("GET", "assets", null, null).json()
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("gifts")) {
            String id = g.getAsJsonObject().get("giftId").getAsString();
            File saved = new File(gifts, id + ".gif");
            assertTrue(saved + " missing", saved.isFile());
            try (java.io.InputStream in = new URL(g.getAsJsonObject().get("downloadUrl").getAsString()).openStream()) {
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
            }
            count++;
        }
        assertEquals(3, count);

        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(List.of(token), BackendServer.pushTokens(Steps.prefs().getMelnevexId()));
    }
}
