/*
 * Helpers shared by the profile tests: creating a Facebook user who lands on the main screen,
 * polling until a condition holds, reading a TextView's text and the saved preferences. Each
 * helper works on a Host the caller passes in or receives.
 */
package com.melsario.profile;

import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.melsario.PreferenceManager;
import com.melsario.host.Host;

/** Steps several of these tests share. */
public final class Steps {

    /**
     * A new Facebook user logs in from the first-login screen and leaves during profile creation
     * (already logged in, with no username yet); the app, started again, opens on MainActivity.
     */
    static Host newFacebookUserAtMain() {
        // A new user name on each call, from nanoTime, so each test logs in as an account not seen
        // before.
        LoginManager.userName = "fb-" + System.nanoTime();
        Host first = new Host();
        first.launch();
        first.settle();
        // Next is tapped three times to get past the first-launch screens to the login buttons.
        first.tap("button_next");
        first.tap("button_next");
        first.tap("button_next");
        first.tap("buttonFacebook");
        first.tap("btn_continue");
        // A second Host launches the app anew; with the login saved, it opens on the main screen
        // instead of the profile step.
        Host again = new Host();
        again.launch();
        again.settle();
        return again;
    }

    /**
     * Lets the app run until the condition holds, for up to 30 s on the wall clock: answers and
     * downloads come from other threads, which a busy machine runs slowly.
     */
    public static void waitFor(Host host, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        // The condition is tested before each settle, so one already true returns at once, and one
        // true after 1.2 s returns after three 500 ms settles. On a timeout it returns quietly,
        // and callers' asserts report the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(500);
        }
    }

    public static String text(Host host, String idName) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** The signed-in user's access token and id, as the app keeps them. */
    static PreferenceManager prefs(Host host) {
        return new PreferenceManager(host.current());
    }

    private Steps() {
    }
}
