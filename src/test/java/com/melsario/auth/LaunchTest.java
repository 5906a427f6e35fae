/*
 * Checks what the launch screen reports and where a returning user lands, all inside Robolectric.
 * The first test launches the app twice, once plainly and once with the notification extra. It
 * then points the shared Amplitude client at a local HTTP receiver and forces an upload. Finally
 * it reads the source of the two newest "App Open" events from the uploaded body. The second test
 * stores only the login flag and checks that the intro still follows the launch screen.
 */
package com.melsario.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.host.Host;
import com.melsario.onboarding.OnBoardingActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What StartTest leaves out: the splash logs Amplitude's "App Open" with its source. The
 * events are read where Amplitude itself sends them, its upload to the server URL it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Created only by uploadedEvents and stopped after each test; it stays null in tests that
     * never upload.
     */
    private HttpServer receiver;

    @After
    public void restoreAmplitude() {
        // Amplitude.getInstance is a process-wide client, so the local URL and the larger batch
        // size would leak into later tests without this reset.
        Amplitude.getInstance().setServerUrl("https://api.amplitude.com/").setEventUploadMaxBatchSize(100);
        if (receiver != null) receiver.stop(0);
    }

    @Test
    public void theSplashLogsAppOpenWithItsSource() throws Exception {
        Host host = new Host();
        // The first launch has no extras, so it should be logged as "Organic"; the relaunch below
        // carries fromNotification and should be logged as "Push".
        host.launch();
        host.settle();
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), LaunchScreenActivity.class)
                .putExtra("fromNotification", true);
        host.launch(fromPush);
        host.settle();

        // Keyed by event_id so iteration runs in logging order whatever order the upload used; for
        // example 7→Organic and 8→Push give values [Organic, Push].
        TreeMap<Long, String> sources = new TreeMap<>();
        for (JSONObject event : uploadedEvents()) {
            if ("App Open".equals(event.getString("event_type"))) {
                sources.put(event.getLong("event_id"), event.getJSONObject("event_properties").getString("Source"));
            }
        }
        // Keeps only the last two App Open sources, so older events in the upload do not matter;
        // fewer than two makes subList throw.
        List<String> latest = new ArrayList<>(sources.values()).subList(sources.size() - 2, sources.size());
        assertEquals(List.of("Organic", "Push"), latest);
    }

    @Test
    public void aLoginWithoutTheUpdateFlagStillSeesTheIntro() {
        // Sets the login flag but not the update flag, which is the case this test covers.
        Steps.prefs().setIsLogin(true);
        Host host = new Host();
        host.launch();
        host.settle();
        assertEquals(OnBoardingActivity.class, host.current().getClass());
        // host.opened lists every activity started, in order, so this also proves nothing else
        // opened in between.
        assertEquals(List.of(LaunchScreenActivity.class, OnBoardingActivity.class), host.opened);
        assertTrue(host.texts().contains("Next"));
    }

    /** Lets Amplitude upload what it has logged to a receiver here, and returns those events. */
    private List<JSONObject> uploadedEvents() throws Exception {
        // Hands request bodies from the server's handler thread to the test thread.
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port; it is read back below through
        // getAddress().getPort().
        receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        receiver.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "success".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        receiver.start();
        AmplitudeClient amplitude = Amplitude.getInstance()
                .setServerUrl("http://127.0.0.1:" + receiver.getAddress().getPort() + "/")
                .setEventUploadMaxBatchSize(1000);
        String body = null;
        // Up to 40 tries of 500 ms each, about 20 s in all; if nothing arrives, body stays null
        // and the split below fails.
        for (int i = 0; i < 40 && body == null; i++) {
            amplitude.uploadEvents();
            body = bodies.poll(500, TimeUnit.MILLISECONDS);
        }
        List<JSONObject> events = new ArrayList<>();
        // The body is form-encoded; only the e= field is read, and it holds a URL-encoded JSON
        // array of events.
        for (String field : body.split("&")) {
            if (field.startsWith("e=")) {
                JSONArray array = new JSONArray(URLDecoder.decode(field.substring(2), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) events.add(array.getJSONObject(i));
            }
        }
        return events;
    }
}
