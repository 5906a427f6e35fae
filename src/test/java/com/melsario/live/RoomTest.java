/*
 * Follows a listener through a live room. It covers the name dialog's rules for enabling Join, the
 * on-air timer and sending a chat line. It also covers the audience sheet with a follow toggle
 * checked against the backend, the top-spender badges filled by gifts from two other accounts, and
 * leaving through a confirmation. A second test opens a room from the creator tab, checks that it
 * uses the separate creator activity, and backs out of the name dialog, which closes the room.
 */
package com.melsario.live;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.row;
import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.tapDialog;
import static com.melsario.live.Screens.texts;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melsario.host.Host;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.LiveUgcSessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A listener joins a live room, chats, sees the audience and the top spenders, and leaves. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Used only to read the spender totals written under room 101.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    /** The timer ticks on the wall clock, in its own thread. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True when the signed-in user's following list on the backend contains this id. It matches
     * raw JSON text, so it depends on the exact "followingId":"<id>" form.
     */
    private static boolean follows(String id) {
        return LiveSteps.backend("me/following").toString().contains("\"followingId\":\"" + id + "\"");
    }

    @Test
    public void listenerJoinsChatsFollowsSeesTheSpendersAndLeaves() {
        Host host = new Host();
        Activity room = LiveSteps.openRoom(host, LiveSteps.liveList(host, "lee@example.com", "password3"),
                "Friday Night Live", false);
        assertEquals(LiveSessionActivity.class, room.getClass());
        assertTrue(texts(room).containsAll(java.util.Arrays.asList("Friday Night Live", "DJ Nina")));

        // SetNameDialog: Join needs a name and an avatar; Lee has no photo of his own to use.
        View setName = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View join = view(setName, "button_join");
        ((EditText) view(setName, "edit_text_set_name")).setText("Lee in the room");
        RecyclerView avatars = view(setName, "recycler_view");
        // Picking position 0 does not enable Join for this account, while position 2 does. Each
        // click is settled so the button state can update before it is checked.
        avatars.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle(300);
        assertFalse(join.isEnabled());
        avatars.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.settle(300);
        assertTrue(join.isEnabled());
        ((EditText) view(setName, "edit_text_set_name")).setText("");
        assertFalse(join.isEnabled());
        ((EditText) view(setName, "edit_text_set_name")).setText("Lee in the room");
        tap(host, join);

        // The timer counts the time on air.
        TextView timer = view(room, "textTimeCount");
        String time = timer.getText().toString();
        // The format is hours followed by two-digit minutes and seconds. The actual text is passed
        // as the failure message.
        assertTrue(time, time.matches("\\d+:\\d\\d:\\d\\d"));
        // 1.5 s of real time ensures at least one one-second tick before the text is compared.
        sleep(1500);
        host.settle(500);
        assertNotEquals(time, timer.getText().toString());

        ((EditText) view(room, "editChat")).setText("hello everyone");
        tap(host, view(room, "buttonSend"));
        assertTrue(texts(view(room, "listChat")).containsAll(java.util.Arrays.asList("Lee in the room", "hello everyone")));

        // The audience from the backend; following a listener from the room.
        tap(host, view(room, "buttonAudience"));
        View audience = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(audience).containsAll(java.util.Arrays.asList("DJ", "DJ Nina", "Listeners", "Omar", "Lee")));
        // The follow button is taken from the row that holds that listener's name, so it targets
        // the account with id 1002.
        TextView follow = view(row(audience, "Omar"), "buttonFollow");
        assertEquals("Follow", follow.getText().toString());
        tap(host, follow);
        assertEquals("Following", follow.getText().toString());
        assertTrue(follows("1002"));
        // Tapping again unfollows, and the backend list drops the id.
        tap(host, follow);
        assertFalse(follows("1002"));
        ShadowDialog.getLatestDialog().dismiss();

        // The top spenders: Omar and Nina send gifts in the room from their phones; each shows with
        // the avatar of their users/<id>, in order of their totals (Omar's three roses, Nina's two).
        LiveSteps.giftsFromAnotherPhone("omar@example.com", "password2", "101", "rose", "rose", "rose");
        host.settle(500);
        // One sender fills only the gold slot; silver stays hidden until a second sender exists.
        assertEquals(View.VISIBLE, view(room, "layoutGoldSpender").getVisibility());
        assertEquals(View.GONE, view(room, "layoutSilverSpender").getVisibility());
        LiveSteps.giftsFromAnotherPhone("nina@example.com", "password1", "101", "rose", "rose");
        host.settle(500);
        assertEquals(View.VISIBLE, view(room, "layoutSilverSpender").getVisibility());
        // With only two senders, the third slot stays hidden.
        assertEquals(View.GONE, view(room, "layoutCopperSpender").getVisibility());
        CollectionReference spenders = DB.collection("liveRooms").document("101").collection("spender");
        // Read straight from Firestore, which returns whole numbers as Long, so the expected
        // values are 30L and 20L rather than int.
        assertEquals(30L, spenders.document("1002").get().getResult().get("totalCoin"));
        assertEquals(20L, spenders.document("1001").get().getResult().get("totalCoin"));

        tap(host, view(room, "buttonClose"));
        assertTrue(dialogTexts().contains("Leave this room?"));
        // Confirming finishes the activity, not just the dialog.
        tapDialog(host, "Leave");
        assertTrue(room.isFinishing());
    }

    @Test
    public void creatorRoomLoadsThroughTheUgcCallAndBackInTheNameDialogLeaves() {
        Host host = new Host();
        Activity room = LiveSteps.openRoom(host, LiveSteps.liveList(host, "lee@example.com", "password3"),
                "Coffee and Records", true);
        assertEquals(LiveUgcSessionActivity.class, room.getClass());
        assertTrue(texts(room).containsAll(java.util.Arrays.asList("Coffee and Records", "Omar")));
        // Backing out of the name dialog without joining closes the whole room.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(room.isFinishing());
    }
}
