/*
 * Shared steps for the live-room tests: signing in and reaching the live list, opening a room from
 * either pager tab, filling the name dialog, and reading or changing backend state over HTTP. The
 * UI steps go through Host and Screens, which settle the app after each tap, so each step returns
 * the activity that is current afterwards. The HTTP reads authenticate with the token the app
 * stored at sign-in, so they only make sense after Host.signIn. giftsFromAnotherPhone instead logs
 * in a second account itself and uses that account's token.
 */
package com.melsario.live;

import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.tapText;
import static com.melsario.live.Screens.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsario.PreferenceManager;
import com.melsario.host.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/** A user's steps in the live rooms, and reads of what the backend stand-in holds. */
public final class LiveSteps {

    private LiveSteps() {
    }

    /** Signs in and opens the live list from Home's live row header. */
    public static Activity liveList(Host host, String email, String password) {
        host.signIn(email, password);
        host.tapText("Live DJs");
        return host.current();
    }

    /** From the live list, opens a room of the Melsario tab or (creator) of the Creators tab. */
    public static Activity openRoom(Host host, Activity liveList, String title, boolean creator) {
        ViewPager pager = view(liveList, "viewPager");
        // The tab is tapped first so that the second page is current before its room is looked up
        // by text at child index 1.
        if (creator) tapText(host, liveList, "Creators");
        tapText(host, pager.getChildAt(creator ? 1 : 0), title);
        return host.current();
    }

    /** In SetNameDialog: a name and a preset avatar, then Join. */
    public static void join(Host host, String name) {
        // Reads the latest dialog, so this must be called while the name dialog opened by the room
        // is the one on top.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) view(dialog, "edit_text_set_name")).setText(name);
        RecyclerView avatars = view(dialog, "recycler_view");
        // The second avatar shown, as a user taps it (its holder's adapter position may still be pending).
        boolean[] picked = {false};
        com.melsario.profile.Steps.waitFor(host, () -> picked[0] = avatars.getChildCount() > 1 && avatars.getChildAt(1).performClick());
        if (!picked[0]) {
            throw new AssertionError("No avatar to pick: " + avatars.getChildCount() + " shown, " + host.describe());
        }
        // Gives the avatar choice time to take effect before Join is tapped, because Join stays
        // disabled until an avatar is picked.
        host.settle(500);
        tap(host, view(dialog, "button_join"));
    }

    /** The signed-in user's access token, as the app keeps it. */
    public static String token() {
        return new PreferenceManager(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    /** GET of the backend stand-in with the user's token; the answer's "data". */
    public static JsonObject backend(String path) {
        try {
            Properties settings = new Properties();
            // The base URL is read from the test resources on every call. The path is appended
            // with no separator added, so api.base.url must end where a path can follow.
            try (InputStream in = LiveSteps.class.getResourceAsStream("/melsario.properties")) {
                settings.load(in);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(settings.getProperty("api.base.url") + path).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + token());
            try (InputStream in = connection.getInputStream()) {
                // Returns the whole JSON answer, and callers pick "data" and its fields
                // themselves. A 4xx or 5xx status makes getInputStream throw, which surfaces as an
                // AssertionError.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user's phone: signs in, joins the room (the users/<id> that the app writes) and sends these gifts there. */
    public static void giftsFromAnotherPhone(String email, String password, String roomId, String... giftIds) {
        JsonObject login = com.melsario.auth.Steps.call("POST", "auth/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}", null).json().getAsJsonObject();
        // The account's numeric id is read from the melnevex object of the login answer, and it
        // names that account's users document.
        String id = login.getAsJsonObject("melnevex").get("melnevexNumericId").getAsString();
        // Written directly, as the app would write it, so the room can show this sender's name
        // (the email) and an avatar built from the id.
        FirebaseFirestore.getInstance().collection("users").document(id)
                .set(Map.of("name", email, "avatarUrl", "http://127.0.0.1:1/" + id + ".png"));
        for (String gift : giftIds) {
            // Each gift is redeemed with the second account's own access token, so it counts for
            // that sender and not for the user signed in on the device.
            com.melsario.auth.Steps.call("POST", "gifts/redeem", "{\"giftId\":\"" + gift + "\",\"roomId\":\"" + roomId + "\"}",
                    login.getAsJsonObject("token").get("access").getAsString());
        }
    }

    /**
     * Spendable balance of the user signed in on the device, because backend() sends that user's
     * stored token.
     */
    public static int balance() {
        return backend("me/balance").getAsJsonObject("data").get("spendableBalance").getAsInt();
    }
}
