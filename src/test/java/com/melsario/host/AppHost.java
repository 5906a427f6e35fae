/*
 * Gives a manual way to drive the app from the command line: it asserts nothing and only prints
 * each screen reached and each step taken. Every step is preceded by a settle, so the app has
 * reacted to the previous step before the next tap or typing.
 */
package com.melsario.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host (the README's start command): launches LaunchScreenActivity, lets the
 * clock run, and prints each screen it reaches. -Dhost.steps takes a user's steps, comma-separated:
 * "id" taps the view with that id, "id=text" types into it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() {
        Host host = new Host();
        host.onOpen = h -> System.out.println("screen: " + h.describe());
        host.launch();
        // split with limit -1 keeps empty parts, so with no property there is one empty step: the
        // app still settles once before the final print. For example,
        // "email=a@b,password=x,btn_login" types into two fields and then taps the button.
        for (String step : System.getProperty("host.steps", "").split(",", -1)) {
            host.settle();
            if (step.isEmpty()) continue;
            System.out.println("step: " + step + "  on " + host.describe());
            int eq = step.indexOf('=');
            if (eq < 0) host.tap(step.trim());
            else host.type(step.substring(0, eq).trim(), step.substring(eq + 1));
        }
        System.out.println("now: " + host.describe());
    }
}
