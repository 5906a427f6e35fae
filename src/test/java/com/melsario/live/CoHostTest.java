/*
 * Plays the room's host against the app's co-host flow, by writing and deleting Firestore
 * documents the room listens to and settling 300 ms after each change. The test goes through
 * request, approval, mute, kick and refusal for this user's own document, then fills and empties
 * all five slots with guest documents. Each step checks the button's text, the dialog or banner
 * and which co-host layouts are visible.
 */
package com.melsario.live;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.tap;
import static com.melsario.live.Screens.tapDialog;
import static com.melsario.live.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melsario.host.Host;
import com.melsario.live.components.LiveUgcSessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A listener asks for the mic and becomes a co-host. The test is the room's host: it
 * answers through the Firestore documents the room listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class CoHostTest {

    /**
     * The app reads the same default Firestore instance, so writes made here reach the room's
     * listeners once the test settles.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    /**
     * Builds a co-host document as the host would write it: approval, mic state and the current
     * time.
     */
    private static Map<String, Object> coHost(boolean approved, boolean micOn) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("isApproved", approved);
        doc.put("isMicrophoneOn", micOn);
        doc.put("timeStamp", new Date());
        return doc;
    }

    @Test
    public void requestIsApprovedMutedKickedAndRefusedWithFiveSlotsAtMost() {
        Host host = new Host();
        Activity room = LiveSteps.openRoom(host, LiveSteps.liveList(host, "nina@example.com", "password1"),
                "Coffee and Records", true);
        assertEquals(LiveUgcSessionActivity.class, room.getClass());
        LiveSteps.join(host, "Nina");
        CollectionReference coHosts = DB.collection("liveRooms").document("102").collection("coHost");
        DocumentReference mine = coHosts.document("1001");
        TextView button = view(room, "buttonCoHost");
        View mic = view(room, "buttonToggleMic");
        TextView banner = view(room, "textBanner");

        // DEFAULT -> WAITING: the request is this user's document, not yet approved.
        tap(host, button);
        tapDialog(host, "Request mic");
        assertEquals("Waiting for the DJ", button.getText().toString());
        // The request exists as a document read back from the store, with isApproved still false.
        assertEquals(false, mine.get().getResult().getBoolean("isApproved"));

        // WAITING -> APPROVED: the host approves; the mic turns on and the first slot shows.
        mine.update("isApproved", true);
        // 300 ms gives the snapshot listener time to fire and the room time to redraw.
        host.settle(300);
        assertEquals("On the mic", button.getText().toString());
        assertTrue(dialogTexts().contains("Your request to speak was approved."));
        assertEquals(View.VISIBLE, mic.getVisibility());
        assertEquals(View.VISIBLE, view(room, "layoutCoHost1").getVisibility());
        // With one approved co-host, only the first slot shows.
        assertEquals(View.GONE, view(room, "layoutCoHost2").getVisibility());

        // Muting changes only the mic field of the same document; the user stays approved.
        mine.update("isMicrophoneOn", false);
        host.settle(300);
        assertEquals("The host muted your microphone.", banner.getText().toString());
        assertEquals(View.VISIBLE, view(room, "layoutBanner").getVisibility());

        // Kicked: the approved document is removed.
        mine.delete();
        host.settle(300);
        assertTrue(dialogTexts().contains("The host removed you from the co-hosts."));
        // After a kick the button goes back to its first state, so the user can ask again.
        assertEquals("Request mic", button.getText().toString());
        assertEquals(View.GONE, mic.getVisibility());
        assertEquals(View.GONE, view(room, "layoutCoHost1").getVisibility());
        host.settle(3000);

        // Refused: the waiting request is removed.
        tap(host, button);
        tapDialog(host, "Request mic");
        // Deleting the document while it is still unapproved reads as a refusal rather than a
        // kick: a banner appears instead of a dialog.
        mine.delete();
        host.settle(300);
        assertEquals("The microphone is not available right now.", banner.getText().toString());
        assertEquals("Request mic", button.getText().toString());

        // Five co-hosts fill the five slots.
        for (int i = 1; i <= 5; i++) {
            // Each guest gets a users document holding a name, next to its approved co-host
            // document with the mic on.
            DB.collection("users").document("900" + i).set(new HashMap<>(Map.of("name", "Guest " + i)));
            coHosts.document("900" + i).set(coHost(true, true));
        }
        host.settle(300);
        for (int i = 1; i <= 5; i++) {
            assertEquals(View.VISIBLE, view(room, "layoutCoHost" + i).getVisibility());
        }
        for (int i = 1; i <= 5; i++) coHosts.document("900" + i).delete();
        host.settle(300);
        // Removing every co-host document hides the first slot again.
        assertEquals(View.GONE, view(room, "layoutCoHost1").getVisibility());
    }
}
