/*
 * From the settings screen reached through My Music, each entry is tapped and the screen it opens
 * is checked: help, feedback and privacy open a shared web-view activity whose last loaded URL is
 * read through Robolectric, while licences and the shops open their own activities. A second test
 * opens feedback from the More menu and drives its web view client by hand, since the web view
 * here loads no page. Each check returns with back before tapping the next entry.
 */
package com.melsario.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.melsario.activities.DefaultWebViewActivity;
import com.melsario.activities.FeedbackActivity;
import com.melsario.activities.IncomeActivity;
import com.melsario.host.Host;
import com.melsario.repositories.coin.components.MushroomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, help, feedback, privacy and licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenTheHelpPagesLicencesAndShops() {
        Host host = new Host();
        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_settings");
        assertTrue(host.texts().contains("Version 3.3.10"));
        // Not a Facebook login: no "Discover people".
        assertFalse(host.texts().contains("Discover people"));

        host.tapText("Help");
        // pageOf also asserts that the web-view activity is on top, so a tap that opened something
        // else fails here.
        assertEquals("https://www.musicapp.example/faq", pageOf(host));
        host.back();
        host.tap("text_title_feedback");
        assertEquals("http://feedback.musicapp.example/android", pageOf(host));
        host.back();
        host.tap("text_title_policy");
        assertEquals("https://www.musicapp.example/privacy-policy", pageOf(host));
        host.back();
        host.tap("text_title_licenses");
        // The licence list comes from the Google Play services OSS licences screen, not from a web
        // page.
        assertEquals(OssLicensesMenuActivity.class, host.current().getClass());
        host.back();
        host.tap("text_title_mushroom");
        assertEquals(MushroomActivity.class, host.current().getClass());
        host.back();
        host.tap("text_title_income");
        assertEquals(IncomeActivity.class, host.current().getClass());
    }

    @Test
    public void feedbackFromMyMusicClosesOnceTheFormIsSubmitted() {
        Host host = new Host();
        host.signIn("nina@example.com", "password1");
        host.tapText("My Music");
        host.tap("text_more");
        host.tapText("Feedback");
        Activity feedback = host.current();
        assertEquals(FeedbackActivity.class, feedback.getClass());
        WebView web = (WebView) host.find("web_view");
        // The form URL is taken from the last load call, since nothing is fetched.
        String form = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://feedback.example/android", form);

        // The web view (which loads nothing here) reports the pages the form goes through.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The form's own page finishing must leave the screen open.
        client.onPageFinished(web, form);
        assertFalse(feedback.isFinishing());
        // Only a later page under the form's address, reached once the form is submitted, finishes
        // the activity.
        client.onPageFinished(web, "http://feedback.example/android/thanks");
        assertTrue(feedback.isFinishing());
    }

    private static String pageOf(Host host) {
        assertEquals(DefaultWebViewActivity.class, host.current().getClass());
        // The view is cast because find returns a plain View; the shadow records the URL of the
        // last load call.
        return shadowOf((WebView) host.find("web_view")).getLastLoadedUrl();
    }
}
