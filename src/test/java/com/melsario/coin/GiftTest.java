/*
 * Opens a room, picks a gift in the bottom sheet shown as a dialog, and checks the balance the
 * backend reports before and after sending. One case sends a Rose from a rerun and expects 10 to
 * be deducted and a blur overlay to show and then hide. The other case picks a Rocket in a live
 * room with fewer than 300 mushrooms. It expects a refusal dialog whose button leads to the
 * mushroom shop, with the balance unchanged. Both cases find the sheet through
 * ShadowDialog.getLatestDialog, so it must be the most recently shown dialog.
 */
package com.melsario.coin;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.tapDialog;
import static com.melsario.live.Screens.tapText;
import static com.melsario.live.Screens.texts;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melsario.host.Host;
import com.melsario.live.LiveSteps;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.player.RerunPlayerActivity;
import com.melsario.repositories.coin.components.MushroomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Sending a gift (GiftBottomMenu), paid from the balance on the backend. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void giftIsPickedSentPaidFromTheBalanceAndPlayed() {
        Host host = new Host();
        Activity player = LiveSteps.openRoom(host, LiveSteps.liveList(host, "omar@example.com", "password2"),
                "Last Week's Show (rerun)", false);
        assertEquals(RerunPlayerActivity.class, player.getClass());
        int before = LiveSteps.balance();

        tap(host, view(player, "textGift"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Along with its tabs and gifts, the sheet shows the balance read above, formatted with
        // thousands grouping.
        assertTrue(texts(sheet).containsAll(Arrays.asList("Popular", "Special", "Rose", "Star", "Rocket",
                String.format("%,d", before))));
        View send = view(sheet, "button_send");
        assertFalse(send.isEnabled());
        tapText(host, sheet, "Rose");
        assertTrue(send.isEnabled());
        // Switching to the Special tab clears the selection and disables send again, so Rose has
        // to be picked again on Popular before sending.
        tapText(host, sheet, "Special");
        assertFalse(send.isEnabled());
        tapText(host, sheet, "Popular");
        tapText(host, sheet, "Rose");
        // Clicked directly, then given 500 to settle, so the deduction is in place before the
        // balance is read.
        send.performClick();
        host.settle(500);

        // Rose costs 10 here, e.g. a balance of 250 must drop to 240.
        assertEquals(before - 10, LiveSteps.balance());
        assertEquals(View.VISIBLE, view(player, "view_blur").getVisibility());
        // The overlay was visible right after sending, and these further 3000 let it go away
        // again.
        host.settle(3000);
        assertEquals(View.GONE, view(player, "view_blur").getVisibility());
    }

    @Test
    public void tooSmallABalanceLeadsToTheCoinShop() {
        Host host = new Host();
        Activity room = LiveSteps.openRoom(host, LiveSteps.liveList(host, "lee@example.com", "password3"),
                "Friday Night Live", false);
        assertEquals(LiveSessionActivity.class, room.getClass());
        LiveSteps.join(host, "Lee");
        int balance = LiveSteps.balance();
        // Pins the balance below 300, which the Rocket refusal below relies on.
        assertTrue(balance < 300);

        tap(host, view(room, "buttonGift"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapText(host, sheet, "Special");
        tapText(host, sheet, "Rocket");
        tap(host, view(sheet, "button_send"));
        assertTrue(dialogTexts().containsAll(Arrays.asList("Not enough mushrooms",
                "You do not have enough mushrooms to send this gift.")));
        tapDialog(host, "Get mushrooms");
        assertEquals(MushroomActivity.class, host.current().getClass());
        // Leaving for the shop charges nothing: the balance still equals the value read before
        // sending.
        assertEquals(balance, LiveSteps.balance());
    }
}
