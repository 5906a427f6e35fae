package com.melsario.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melsario.PreferenceManager;
import com.melsario.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** A user's steps that Host does not take, and a look at the backend stand-in as the app's user. */
public final class Steps {
    private Steps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The view with this id name inside root. */
    public static View in(View root, String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError(idName + " not in " + root);
        return view;
    }

    public static String text(View root, String idName) {
        return ((TextView) in(root, idName)).getText().toString();
    }

    /** The dialog or bottom sheet in front. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog is showing");
        return dialog;
    }

    /** Taps the view with this id in the dialog or bottom sheet in front. */
    public static void tapInDialog(Host host, String idName) {
        tapInDialog(host, idName, 5000);
    }

    /** Taps in the dialog in front, then lets the app run for the given time. */
    public static void tapInDialog(Host host, String idName, long millis) {
        in(dialog().getWindow().getDecorView(), idName).performClick();
        host.settle(millis);
    }

    /** Lets the app run until it starts an activity for this action (as for another app), which it returns. */
    public static Intent awaitIntent(Host host, String action) {
        shadowOf(app()).clearNextStartedActivities();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && action.equals(intent.getAction())) return intent;
            SystemClock.sleep(10);
        }
        throw new AssertionError("no " + action + " was started");
    }

    /** A finger down then a tap, for controls that act on the touch as well as the click. */
    public static void press(Host host, String idName) {
        View view = host.find(idName);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        host.settle(500);
    }

    /** Taps a view that hands an intent to the system (a chooser, another app): the intent it started. */
    public static Intent tapForIntent(View view) {
        shadowOf(app()).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        return intent;
    }

    /** The texts that a dialog or bottom sheet in front shows. */
    public static java.util.List<String> dialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static Intent tapForIntent(Activity activity, String idName) {
        return tapForIntent(in(activity.getWindow().getDecorView(), idName));
    }

    /** Calls the backend stand-in with the signed-in user's token, as the app's gateways do. */
    public static JsonElement backend(String method, String path, String json) {
        try {
            Properties settings = new Properties();
            try (InputStream in = Steps.class.getResourceAsStream("/melsario.properties")) {
                settings.load(in);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(settings.getProperty("api.base.url") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + new PreferenceManager(app()).getAccessToken());
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStream body = in) {
                return JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The slugs of the signed-in user's favourites of one kind on the backend ("musics", "albums", "playlists"). */
    public static java.util.List<String> favoritesOnBackend(String kind) {
        java.util.List<String> slugs = new java.util.ArrayList<>();
        for (JsonElement e : backend("GET", "me/favorites?limit=100", null).getAsJsonObject().getAsJsonArray(kind)) {
            slugs.add(e.getAsJsonObject().get("slug").getAsString());
        }
        return slugs;
    }

    /** The track the backend last counted a play of. */
    public static String lastCountedPlay() {
        return backend("GET", "me/recent?limit=1", null).getAsJsonArray().get(0).getAsJsonObject().get("slug").getAsString();
    }
}
