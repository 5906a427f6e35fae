/*
 * Holds the browse tests' steps in two groups. The first drives screens that Host reaches only
 * through the front window. It signs nina in and taps by text under any root view. It collects
 * visible texts, finds fragments and views, triggers a refresh, and reads the player's queue. It
 * can also switch Robolectric's network on and off. The second group calls the backend over HTTP,
 * at the base URL read from melsario.properties. newUser chains sign-up, mail confirmation, login
 * and a username update. call fails the test on any status of 300 or more.
 */
package com.melsario.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsario.host.Host;
import com.melsario.player.PlayerManager;
import com.melsario.player.PlayerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import backend.BackendServer;

/** A user's steps on screens that Host does not reach by itself, and calls to the backend stand-in. */
public final class Steps {

    private Steps() {
    }

    /** Signs nina in and closes the promotion pop-up that the main screen opens. */
    public static Activity main(Host host) {
        // The tap on "OK" is needed because the main screen opens a promotion dialog that would
        // otherwise sit in front of every later tap.
        Activity main = host.signIn("nina@example.com", "password1");
        host.tapText("OK");
        return main;
    }

    /** Taps the first visible view under root that shows the text, as Host.tapText does on the screen in front. */
    public static void tap(Host host, View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("\"" + text + "\" not in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Settling lets any screen the click starts open before the caller checks it.
        host.settle();
    }

    public static View withText(View view, String text) {
        // A view that is invisible or gone hides its whole subtree, so hidden texts never match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the text as characters, so styled (spanned) text still matches a
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Depth-first, parent before children, so texts come out in layout order; empty texts are left
     * out.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The view of the first fragment of this class on the screen, searched through child fragments. */
    public static View section(Activity activity, Class<? extends Fragment> type) {
        // The activity must be a FragmentActivity, otherwise the cast throws.
        Fragment fragment = find(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (fragment == null) throw new AssertionError(type.getSimpleName() + " not on " + activity.getClass().getSimpleName());
        // May return null if the fragment found has no view.
        return fragment.getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            // Only added fragments are searched, since their child manager is the one in use; the
            // first match in depth-first order wins.
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    public static <T extends View> T view(View root, String idName) {
        // An unknown id name gives 0, which finds nothing and ends in the AssertionError below.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        T view = root.findViewById(id);
        if (view == null) throw new AssertionError(idName + " not found");
        return view;
    }

    /** Pulls the list down, as the finger does, so the layout calls its refresh listener. */
    public static void pull(Host host, SwipeRefreshLayout layout) {
        try {
            // The layout keeps its refresh listener in the private field mListener, which is read
            // by reflection; with no listener set, the call below throws.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The 300 ms settle gives the refresh's reload time to finish before the caller checks the
        // list.
        host.settle(300);
    }

    /** Scrolls the list to its last row, as a user's fling does, and lets the next page load. */
    public static void scrollToEnd(Host host, RecyclerView list) {
        // An empty adapter would make this scroll to -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A longer settle than usual, since the next page is fetched from the backend.
        host.settle(1000);
    }

    /** The titles of the player's queue, in order. */
    public static List<String> queue() {
        PlayerService player = PlayerManager.getService();
        List<String> titles = new ArrayList<>();
        // Copies each queued track's title in queue order.
        for (int i = 0; i < player.getTrackMediaSource().size(); i++) titles.add(player.getTrackMediaSource().get(i).getTitle());
        return titles;
    }

    /** The title of the track that the player is set to play, or null when it is not playing. */
    public static String playing() {
        PlayerService player = PlayerManager.getService();
        // Reports only whether playback is requested, not whether audio is actually being
        // produced.
        if (!player.exoPlayer.getPlayWhenReady()) return null;
        // The current window index is used as a position in the same track list that queue()
        // reads.
        return player.getTrackMediaSource().get(player.exoPlayer.getCurrentWindowIndex()).getTitle();
    }

    /** Takes the phone's network away (false) or gives it back (true). */
    public static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null clears the active network, so the app sees no connection; true installs a connected
        // Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    // ------------------------------------------------------------------ the backend stand-in

    /** An account of the backend stand-in. */
    public static final class Account {
        public final String email;
        /**
         * Every account made here shares this password, which newUser uses for sign-up and login.
         */
        public final String password = "password9";
        /**
         * Filled in by newUser after the login, and used for every later call made as this user.
         */
        public String token;

        Account(String email) {
            this.email = email;
        }
    }

    /** A new confirmed account of the backend stand-in, with a username, so it logs in to the main screen. */
    public static Account newUser(String name) {
        // Non-word characters are removed and nanoTime appended; for example, "Jo Ann" becomes
        // "JoAnn" plus digits, then "@example.com".
        Account account = new Account(name.replaceAll("\\W", "") + System.nanoTime() + "@example.com");
        call("POST", "auth/signup", null, "application/json", "{\"email\":\"" + account.email + "\",\"password\":\""
                + account.password + "\",\"name\":\"" + name + "\",\"platform\":\"android\"}");
        // The newest recorded mail is taken to be this account's confirmation; its link is
        // absolute, so the base URL is cut off to get a path for call.
        List<java.util.Map<String, String>> mails = BackendServer.sentMails();
        call("GET", mails.get(mails.size() - 1).get("link").replace(base(), ""), null, null, null);
        account.token = login(account.email, account.password);
        // Setting a username is what lets this account's login reach the main screen, as the class
        // comment says.
        multipart("PUT", "me/profile", account.token, "username", "u" + System.nanoTime());
        return account;
    }

    public static String login(String email, String password) {
        JsonObject answer = JsonParser.parseString(call("POST", "auth/login", null, "application/json",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"platform\":\"android\"}")).getAsJsonObject();
        // The access token sits at token.access in the login answer.
        return answer.getAsJsonObject("token").get("access").getAsString();
    }

    /** Creates a public creator playlist of the user. */
    public static void addPlaylist(Account owner, String title) {
        multipart("POST", "creator-playlists", owner.token, "title", title, "isPrivate", "false");
    }

    /**
     * fields alternate name and value, for example "title", "X", "isPrivate", "false"; an odd
     * count throws when the value is read.
     */
    private static String multipart(String method, String path, String token, String... fields) {
        // The boundary includes nanoTime so it stays unique per request; a value containing it
        // would end its part early.
        String boundary = "steps" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                    .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        // The closing boundary ends with "--", as multipart/form-data requires.
        body.append("--").append(boundary).append("--\r\n");
        return call(method, path, token, "multipart/form-data; boundary=" + boundary, body.toString());
    }

    public static String call(String method, String path, String token, String type, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base() + path).openConnection();
            connection.setRequestMethod(method);
            if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", type);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Unlike auth.Steps.call, any status of 300 or more fails the test at once, so callers
            // only ever get bodies of successful requests.
            if (connection.getResponseCode() >= 300) {
                throw new AssertionError(method + " " + path + ": " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                in.transferTo(all);
                return all.toString(StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String base() {
        // BackendServer.start runs on every call, before the base URL is read and used.
        BackendServer.start();
        Properties settings = new Properties();
        try (InputStream in = Steps.class.getResourceAsStream("/melsario.properties")) {
            settings.load(in);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return settings.getProperty("api.base.url");
    }
}
