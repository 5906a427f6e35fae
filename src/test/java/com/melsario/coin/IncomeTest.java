/*
 * Opens the income screen from the settings menu for three accounts and compares its labels with
 * the backend's me/income data. The coin balance is shown with thousands grouping and the current
 * balance with two decimals plus " available". The status line depends on the state of the bank
 * account. Only the account without a bank account keeps the register layout visible, and its
 * buttons open web view screens whose last loaded URLs are checked. The income helper signs in and
 * navigates in a fixed order, then asserts the screen's class before returning it.
 */
package com.melsario.coin;

import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsario.activities.DefaultWebViewActivity;
import com.melsario.activities.IncomeActivity;
import com.melsario.host.Host;
import com.melsario.live.LiveSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A creator's income and the bank account status. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Signs in, then taps My Music, Settings and Income in that order, and returns the screen only
     * after confirming it is IncomeActivity.
     */
    private static Activity income(Host host, String email, String password) {
        host.signIn(email, password);
        host.tapText("My Music");
        host.tapText("Settings");
        host.tapText("Income");
        assertEquals(IncomeActivity.class, host.current().getClass());
        return host.current();
    }

    private static String status(Activity screen) {
        return ((TextView) view(screen, "textStatus")).getText().toString();
    }

    @Test
    public void incomeIsShownAndWithoutABankAccountRegisterOpensTheForm() {
        Host host = new Host();
        Activity screen = income(host, "omar@example.com", "password2");
        // Fetched after the screen has opened, so the labels and this data come from the same
        // backend state.
        JsonObject income = LiveSteps.backend("me/income").getAsJsonObject("data");
        assertEquals(String.format("%,d", income.get("coinBalance").getAsInt()),
                ((TextView) view(screen, "textMushroom")).getText().toString());
        // %,.2f groups thousands and rounds to two decimals, e.g. 1234.5 shows as 1,234.50
        // available in the default locale.
        assertEquals(String.format("%,.2f", income.get("currentBalance").getAsDouble()) + " available",
                ((TextView) view(screen, "textIncome")).getText().toString());
        assertEquals("Connect a bank account to receive your income.", status(screen));
        assertEquals(View.VISIBLE, view(screen, "layoutButton").getVisibility());

        tap(host, view(screen, "buttonRegister"));
        // The register button opens a separate web view screen, so the URL check reads that screen
        // rather than the income one.
        Activity form = host.current();
        assertEquals(DefaultWebViewActivity.class, form.getClass());
        assertEquals("https://forms.example/to/register", shadowOf((WebView) view(form, "web_view")).getLastLoadedUrl());

        // The tap still goes through the income screen's own view, and the terms page is then read
        // from whichever screen is current.
        tap(host, view(screen, "textTerms"));
        assertEquals("https://www.musicapp.example/gift-terms",
                shadowOf((WebView) view(host.current(), "web_view")).getLastLoadedUrl());
    }

    @Test
    public void approvedAndPendingBankAccountsHideRegister() {
        Host nina = new Host();
        Activity approved = income(nina, "nina@example.com", "password1");
        JsonObject income = LiveSteps.backend("me/income").getAsJsonObject("data");
        // At least 1000, so the grouping separator actually appears in the label compared next.
        assertTrue(income.get("coinBalance").getAsInt() >= 1000);
        assertEquals(String.format("%,d", income.get("coinBalance").getAsInt()),
                ((TextView) view(approved, "textMushroom")).getText().toString());
        assertEquals(String.format("%,.2f", income.get("currentBalance").getAsDouble()) + " available",
                ((TextView) view(approved, "textIncome")).getText().toString());
        assertEquals("Your bank account is connected.", status(approved));
        assertEquals(View.GONE, view(approved, "layoutButton").getVisibility());

        // A second Host signs the other account in from its own start.
        Host lee = new Host();
        Activity pending = income(lee, "lee@example.com", "password3");
        // The layout is hidden for both the approved and the pending account; only the status text
        // tells them apart.
        assertEquals("Your bank account is being checked.", status(pending));
        assertEquals(View.GONE, view(pending, "layoutButton").getVisibility());
    }
}
