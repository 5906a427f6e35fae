/*
 * Holds the shared steps for the onboarding and account tests. Most helpers build on a Host that
 * drives the app's screens: toFirstLogin leads into toCreateProfile, which leads into
 * createProfile. A second group reads the alert dialog in front through Robolectric's shadows. A
 * third group makes direct HTTP calls to the backend, using the base URL from melsario.properties.
 * These calls can also use the access token stored in the app's preferences.
 */
package com.melsario.auth;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melsario.PreferenceManager;
import com.melsario.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/** Steps that the onboarding and account tests share, taken through the app's own screens. */
public final class Steps {
    /**
     * Shared across every caller in the JVM, so two calls in the same nanosecond window still
     * differ.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Steps() {
    }

    /** A name no other test of this JVM uses. */
    public static String unique(String prefix) {
        // For example, prefix "sign", nanoTime % 1_000_000 = 123456 and count 3 give
        // "sign1234563".
        return prefix + System.nanoTime() % 1_000_000 + COUNT.incrementAndGet();
    }

    /** Launches the app and goes through the three onboarding pages to FirstLoginActivity. */
    public static Host toFirstLogin() {
        Host host = new Host();
        host.launch();
        host.settle();
        // One tap per onboarding page; the third tap leaves the last page for FirstLoginActivity.
        host.tap("button_next");
        host.tap("button_next");
        host.tap("button_next");
        return host;
    }

    /** A new Facebook user: FirstLogin's Facebook button, the welcome screen, then CreateProfileActivity. */
    public static Host toCreateProfile() {
        Host host = toFirstLogin();
        // Logs out first so a Facebook session from an earlier test does not carry over, then
        // gives the next login a fresh unique user name.
        LoginManager.getInstance().logOut();
        LoginManager.userName = unique("fb");
        host.tap("buttonFacebook");
        host.tap("btn_continue");
        return host;
    }

    /** Fills the profile with the first preset avatar and creates it: SuggestFriendsActivity follows. */
    public static void createProfile(Host host, String name, String username) {
        host.type("editTextName", name);
        host.type("editTextUsername", username);
        tapItem(host, "recyclerView", 1);
        host.tap("buttonCreateProfile");
    }

    /** Taps the item at this position of a RecyclerView of the screen in front. */
    public static void tapItem(Host host, String recyclerId, int position) {
        RecyclerView list = (RecyclerView) host.find(recyclerId);
        // The row must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    public static PreferenceManager prefs() {
        // A new instance is built on the application context on each call.
        return new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    /** The title (and " / " message) of the alert dialog in front, or null. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null both when no dialog was ever shown and when the latest one is no longer showing.
        if (dialog == null || !dialog.isShowing()) return null;
        ShadowAlertDialog shown = Shadows.shadowOf(dialog);
        // String.valueOf turns a null title into the text "null" instead of failing.
        String text = String.valueOf(shown.getTitle());
        // Example: title "Couldn't log in" and message "Incorrect email or password" give
        // "Couldn't log in / Incorrect email or password".
        if (shown.getMessage() != null && shown.getMessage().length() > 0) text += " / " + shown.getMessage();
        return text;
    }

    /** Taps the positive button of the alert dialog in front. */
    public static void confirmAlert(Host host) {
        // Requires a dialog to exist; settling afterwards lets the click's effects, such as a new
        // screen, run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    public static void dismissAlert() {
        // Unlike confirmAlert, this does not settle the host.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    public static String baseUrl() {
        // Read again on every call; a read failure becomes an AssertionError so the test fails at
        // once.
        try (InputStream in = Steps.class.getResourceAsStream("/melsario.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            return settings.getProperty("api.base.url");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the backend stand-in, as the user whose access token the app keeps: the status, then the body. */
    public static Answer backend(String method, String path, String json) {
        // With no stored access token, the request goes out without an Authorization header.
        return call(method, path, json, prefs().getAccessToken());
    }

    public static Answer call(String method, String path, String json, String token) {
        try {
            // Absolute URLs are used as they are; anything else is taken as a path under the base
            // URL.
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            // Error statuses are read from the error stream rather than thrown, so tests can
            // assert on 4xx answers; a missing error stream gives an empty body.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Answer(status, body);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds one response: its status and its full body as text.
     */
    public static final class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        /**
         * Parses again on every call; a body that is not JSON makes this throw.
         */
        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }
}
