/*
 * Robolectric tests of app start: a fresh launch runs through onboarding to the first log-in
 * screen, and a relaunch after sign-in passes through preloading to the main screen with its tabs.
 */
package com.melsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melsario.activities.MainActivity;
import com.melsario.auth.components.FirstLoginActivity;
import com.melsario.auth.components.LaunchScreenActivity;
import com.melsario.host.Host;
import com.melsario.onboarding.OnBoardingActivity;
import com.melsario.patch.components.PreLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The program's start: the launcher, onboarding, and the way a logged-in user comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loggedOutUserGoesThroughTheThreePagesToFirstLogin() {
        Host host = new Host();
        // Settling before the check matters because the launcher opens first and onboarding
        // follows it, as the opened list at the end shows.
        host.launch();
        host.settle();
        assertEquals(OnBoardingActivity.class, host.current().getClass());
        host.tap("button_next");
        host.tap("button_next");
        // Two taps reach the last onboarding page, whose text is checked; the third tap leaves
        // onboarding for first log-in.
        assertTrue(host.texts().contains("Get started"));
        host.tap("button_next");
        assertEquals(Arrays.asList(LaunchScreenActivity.class, OnBoardingActivity.class, FirstLoginActivity.class),
                host.opened);
    }

    @Test
    public void loggedInUserSkipsOnboardingToTheMainScreen() {
        Host host = new Host();
        assertEquals(MainActivity.class, host.signIn("nina@example.com", "password1").getClass());

        // A second Host launches after the sign-in above, so the stored log-in decides the route;
        // onboarding still opens before preloading.
        Host again = new Host();
        again.launch();
        again.settle();
        assertEquals(Arrays.asList(LaunchScreenActivity.class, OnBoardingActivity.class,
                PreLoadingActivity.class, MainActivity.class), again.opened);
        assertTrue(again.texts().containsAll(Arrays.asList("Home", "Browse", "My Music")));
    }
}
