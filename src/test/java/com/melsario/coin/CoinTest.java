/*
 * Walks from sign-in through My Music and Settings to the mushroom shop, then checks an unpaid
 * purchase, a paid purchase and a forged claim against the balance that LiveSteps.balance reads
 * from the backend. The balance read before any purchase is the baseline. The unpaid attempt must
 * leave it unchanged, the paid one must raise it by exactly 35, and the forged claim, posted
 * straight to the backend, must leave the raised value alone. The same balance TextView reference
 * is kept throughout, so its text must be updated in place.
 */
package com.melsario.coin;

import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.texts;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsario.host.Host;
import com.melsario.live.LiveSteps;
import com.melsario.player.Steps;
import com.melsario.repositories.coin.components.MushroomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import billing.BillingStandIn;

/** Buying mushrooms in MushroomActivity, through IabHelper and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinTest {

    @Test
    public void unpaidPurchaseCreditsNothingAndAPaidOneIsClaimedAtTheBackend() {
        Host host = new Host();
        host.signIn("lee@example.com", "password3");
        host.tapText("My Music");
        host.tapText("Settings");
        host.tapText("Mushrooms");
        Activity shop = host.current();
        assertEquals(MushroomActivity.class, shop.getClass());
        // Read from the backend, not the screen, so the label check below compares the two; %,d
        // uses the default locale's grouping, e.g. 1234 shows as 1,234.
        int before = LiveSteps.balance();
        TextView balance = view(shop, "text_balance");
        assertEquals(String.format("%,d", before), balance.getText().toString());
        assertTrue(texts(shop).containsAll(Arrays.asList("35", "Price 35.00", "100", "+10 bonus", "1,000", "Price 899.00")));

        View buy = view(shop, "button_buy");
        // Buy starts disabled and only a pack selection enables it; position 0 is the 35 pack,
        // which matches the +35 expected later.
        assertFalse(buy.isEnabled());
        RecyclerView coins = view(shop, "recycler_view");
        // Position 0 must already be laid out, since findViewHolderForAdapterPosition returns null
        // for a position with no bound holder.
        coins.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle(300);
        assertTrue(buy.isEnabled());

        // The billing stand-in answers unpaid: nothing is credited, and the user is told.
        tap(host, buy);
        assertEquals("The purchase was not completed, so no mushrooms were added.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, LiveSteps.balance());
        // Buy stays enabled after the refusal, so the second tap needs no new selection.
        assertTrue(buy.isEnabled());

        // Called between the two taps so that the second tap, not the first, is the paid one.
        BillingStandIn.payNextPurchase();
        tap(host, buy);
        assertEquals("Your mushrooms were added to your balance.", ShadowToast.getTextOfLatestToast());
        // Exactly 35 for the first pack: no bonus comes with it, unlike the +10 shown for the 100
        // pack.
        assertEquals(before + 35, LiveSteps.balance());
        assertEquals(String.format("%,d", before + 35), balance.getText().toString());

        // A claim of a purchase that the store did not sell is refused and credits nothing.
        JsonObject forged = new JsonObject();
        // Has the same shape as the app's claim, purchase data as a JSON string plus a signature,
        // but with a token and signature the store never issued; the refusal comes back in the
        // response's message field.
        forged.addProperty("inAppPurchaseData", "{\"productId\":\"coins_35\",\"purchaseToken\":\"made-up\"}");
        forged.addProperty("inAppDataSignature", "not-a-signature");
        assertEquals("The store did not sell this purchase",
                Steps.backend("POST", "coins/claim", forged.toString()).getAsJsonObject().get("message").getAsString());
        // Still before + 35: the refused claim adds nothing on top of the paid purchase.
        assertEquals(before + 35, LiveSteps.balance());
    }
}
