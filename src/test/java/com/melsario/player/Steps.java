/*
 * Test helpers shared by the player and playlist tests. Lookups by id name or by shown text walk
 * the view tree and throw AssertionError when nothing matches. Actions cover what Host does not:
 * taps in dialogs, touch-then-click presses, pull to refresh, list scrolling and capture of
 * intents started for other apps. Most actions end with host.settle so the app's queued work runs
 * before the caller checks anything. Backend helpers make HTTP calls with the signed-in user's
 * access token, reading the base URL from the melsario.properties resource on every call.
 */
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
        // Ids are resolved by name at run time, so tests can use layout names directly. Any name
        // that finds no view under root, misspelled or absent, ends in the AssertionError below.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError(idName + " not in " + root);
        return view;
    }

    public static String text(View root, String idName) {
        // Throws ClassCastException if the named view is not a TextView.
        return ((TextView) in(root, idName)).getText().toString();
    }

    /** The dialog or bottom sheet in front. */
    public static Dialog dialog() {
        // ShadowDialog keeps only the most recent dialog; a dismissed one is rejected so an
        // earlier step's dialog is never tapped by mistake.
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
        // Clearing first means only an activity started after this call can match.
        shadowOf(app()).clearNextStartedActivities();
        // The picture is made on Glide's own threads, in real time: up to 10 s on a busy machine.
        for (int i = 0; i < 1000; i++) {
            // idleFor advances and runs the main looper by 50 ms. The 10 ms real sleep below is
            // what gives background threads time, at most 1000 rounds. getNextStartedActivity
            // removes the intent it returns, so an intent with another action is dropped.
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
        // Down time and event time are both now, at (1,1) inside the view. No ACTION_UP is sent;
        // performClick does the click itself.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        host.settle(500);
    }

    /** Taps a view that hands an intent to the system (a chooser, another app): the intent it started. */
    public static Intent tapForIntent(View view) {
        shadowOf(app()).clearNextStartedActivities();
        view.performClick();
        // idle runs only work already due on the main looper without moving the clock, so an
        // activity started after a delay is not seen here.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        return intent;
    }

    /** The row of the list in front (its RecyclerView's child) that shows this text. */
    public static View rowWithText(Host host, String text) {
        // Searches the whole window of the activity in front, so a row in any RecyclerView on
        // screen can match.
        View row = rowWithText(host.current().getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("\"" + text + "\" not in a list on " + host.describe());
        return row;
    }

    /**
     * Depth-first. Returns the first visible view whose parent is a RecyclerView and which holds a
     * visible TextView with exactly this text; a hidden view's whole subtree is skipped.
     */
    private static View rowWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && withText(view, text) != null) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled or non-String text still matches, but only
        // when the whole text is equal, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list that shows this text to the item at position, as a user's swipe does. */
    public static void scrollListWith(Host host, String text, int position) {
        // The first visible TextView with this text decides which list is scrolled.
        View view = withText(host.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("\"" + text + "\" not on " + host.describe());
        while (!(view instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(position);
        // The loop above climbs parents until it reaches a RecyclerView; if the text is in no
        // list, the climb leaves the view tree and fails with an exception. scrollToPosition jumps
        // straight to the item.
        host.settle(500);
    }

    /** Pulls down to refresh the screen in front. */
    public static void pullToRefresh(Host host, String idName) {
        try {
            // The refresh listener is read from SwipeRefreshLayout's private mListener field and
            // called directly, so no swipe gesture is needed; this depends on that field keeping
            // its name.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(host.find(idName))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // host.settle is called with no time argument here, unlike most other helpers.
        host.settle();
    }

    /** The texts that a dialog or bottom sheet in front shows. */
    public static java.util.List<String> dialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; texts are collected depth-first, in the order the views sit in
        // the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static Intent tapForIntent(Activity activity, String idName) {
        return tapForIntent(in(activity.getWindow().getDecorView(), idName));
    }

    /**
     * The host's part: on a phone FileDownloader's service runs in a process of its own, with its
     * own message flow. Here the two share one, and a service started after the app's first
     * download (by an earlier test in this JVM) takes the app's messages; the app's receiver is put
     * back, as its own process would keep it. Call after the Host has started the service.
     */
    public static void downloadMessagesToTheApp() {
        // Each call installs a new MessageSnapshotGate as the receiver; the doc above gives when
        // it must be called.
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
    }

    /** Calls the backend stand-in with the signed-in user's token, as the app's gateways do. */
    public static JsonElement backend(String method, String path, String json) {
        try {
            Properties settings = new Properties();
            // If the resource is missing, getResourceAsStream yields null and load fails.
            try (InputStream in = Steps.class.getResourceAsStream("/melsario.properties")) {
                settings.load(in);
            }
            // path is appended to api.base.url as it stands, so the base must already end with
            // whatever separator the relative paths need.
            HttpURLConnection c = (HttpURLConnection) new URL(settings.getProperty("api.base.url") + path).openConnection();
            c.setRequestMethod(method);
            // The token comes from the app's own preferences, so each call acts as whoever is
            // signed in at that moment.
            c.setRequestProperty("Authorization", "Bearer " + new PreferenceManager(app()).getAccessToken());
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For status 400 and above the error body is parsed instead, so an error answer comes
            // back as JSON and callers fail later on missing fields.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStream body = in) {
                return JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // IOException becomes AssertionError so the callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The slugs of the signed-in user's favourites of one kind on the backend ("musics", "albums", "playlists"). */
    public static java.util.List<String> favoritesOnBackend(String kind) {
        java.util.List<String> slugs = new java.util.ArrayList<>();
        // kind names an array in the answer's top-level object; limit=100 caps how many favourites
        // are read.
        for (JsonElement e : backend("GET", "me/favorites?limit=100", null).getAsJsonObject().getAsJsonArray(kind)) {
            slugs.add(e.getAsJsonObject().get("slug").getAsString());
        }
        return slugs;
    }

    /** The signed-in user's own playlist with this title on the backend, or null. */
    public static com.google.gson.JsonObject myPlaylistOnBackend(String title) {
        // The first playlist whose title matches wins, which is why the tests build titles unique
        // with System.nanoTime.
        for (JsonElement e : backend("GET", "me/creator-playlists?page=0&perPage=0", null).getAsJsonObject().getAsJsonArray("data")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The slugs of a playlist's songs in a backend answer. */
    public static java.util.List<String> songs(com.google.gson.JsonObject playlist) {
        java.util.List<String> slugs = new java.util.ArrayList<>();
        // Slugs keep the order of the backend's playlistSongs array, which the playlist tests
        // compare against.
        for (JsonElement e : playlist.getAsJsonArray("playlistSongs")) slugs.add(e.getAsJsonObject().get("slug").getAsString());
        return slugs;
    }

    /** Taps the first view showing this text in the dialog or bottom sheet in front. */
    public static void tapTextInDialog(Host host, String text) {
        View view = withText(dialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("\"" + text + "\" not in " + dialogTexts());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        host.settle();
    }

    /** The track the backend last counted a play of. */
    public static String lastCountedPlay() {
        // Takes element 0 of a top-level array, so it throws when the user has no counted plays,
        // and it relies on the backend listing the newest play first.
        return backend("GET", "me/recent?limit=1", null).getAsJsonArray().get(0).getAsJsonObject().get("slug").getAsString();
    }
}
