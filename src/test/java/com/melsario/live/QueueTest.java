/*
 * Exercises a live room's song queue, with the test acting as the room's host. It seeds Firestore
 * with the current song, two played songs and two queued ones, then opens the room as a listener.
 * It wraps the OpenTok session's signal listener so every signal is recorded and still passed on
 * to the room, which lets the test check the queue requests the app sends. The listener first sees
 * only history; once approved as a co-host, they see the queue, add a song through search and
 * delete their own entry. The test applies that delete itself and removes every seeded document at
 * the end.
 */
package com.melsario.live;

import static com.melsario.live.Screens.dialogTexts;
import static com.melsario.live.Screens.row;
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melsario.host.Host;
import com.melsario.live.components.LiveSessionActivity;
import com.melsario.live.components.SearchQueueSongActivity;
import com.opentok.android.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's song queue. The test is the room's host: it keeps the queue and the history
 * in Firestore and hears the room's signals.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {

    /**
     * One shared Firestore instance, used both to seed the room and to play the host's side during
     * the test.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    /**
     * Builds a song entry with slug, title and nested artist and album maps. Callers add timeStamp
     * for a history entry, or index plus user for a queue entry.
     */
    private static Map<String, Object> song(String slug, String title) {
        Map<String, Object> song = new HashMap<>();
        song.put("slug", slug);
        song.put("title", title);
        song.put("artist", new HashMap<>(Map.of("name", "River Lights", "slug", "river-lights")));
        song.put("album", new HashMap<>(Map.of("name", "Tidewater", "slug", "tidewater")));
        return song;
    }

    @Test
    public void onlyCoHostsSeeTheQueueAddASongAndDeleteTheirOwn() {
        DocumentReference roomDoc = DB.collection("liveRooms").document("101");
        CollectionReference queue = roomDoc.collection("musicQueue");
        CollectionReference history = roomDoc.collection("musicHistory");
        // The room document's music field is the song now playing, which the co-host view shows
        // under "Now playing".
        roomDoc.set(new HashMap<>(Map.of("music", song("salt-and-sun", "Salt and Sun"))));
        Map<String, Object> older = song("iron-heart", "Iron Heart");
        // History order comes from timeStamp: 1000 ms here against 2000 ms below, so After Hours
        // is the newer entry and must be listed first.
        older.put("timeStamp", new Date(1000));
        history.document("h1").set(older);
        Map<String, Object> newer = song("after-hours", "After Hours");
        newer.put("timeStamp", new Date(2000));
        history.document("h2").set(newer);
        Map<String, Object> lees = song("morning-tide", "Morning Tide");
        lees.put("index", 1);
        // Entry q1 belongs to users/1003, which is the listener's own id, as the co-host approval
        // below shows. That makes q1 the entry the listener deletes as their own; q2 belongs to
        // users/1002.
        lees.put("user", DB.collection("users").document("1003"));
        queue.document("q1").set(lees);
        Map<String, Object> omars = song("lighthouse", "Lighthouse");
        omars.put("index", 2);
        omars.put("user", DB.collection("users").document("1002"));
        queue.document("q2").set(omars);

        Host host = new Host();
        LiveSessionActivity room = (LiveSessionActivity) LiveSteps.openRoom(host,
                LiveSteps.liveList(host, "lee@example.com", "password3"), "Friday Night Live", false);
        LiveSteps.join(host, "Lee");
        List<String[]> signals = new ArrayList<>();
        Session session = room.getMSession();
        // Replaces the room's listener with one that first records type and data and then forwards
        // to onSignalReceived. The room keeps reacting to signals, and the test can read the last
        // one seen.
        session.setSignalListener((s, type, data, connection) -> {
            signals.add(new String[]{type, data});
            room.onSignalReceived(s, type, data, connection);
        });

        // A listener sees only what was played, newest first.
        tap(host, view(room, "buttonQueue"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> shown = texts(dialog);
        assertEquals("Recent", shown.get(0));
        assertTrue(shown.indexOf("After Hours") < shown.indexOf("Iron Heart"));
        assertFalse(shown.contains("Morning Tide"));
        // A plain listener gets no tabs at all, so there is no way for them to reach the queue.
        assertEquals(View.GONE, view(dialog, "tabLayout").getVisibility());
        tap(host, view(dialog, "imageClose"));

        // Approved as a co-host, the listener sees the queue tab with the song now playing.
        tap(host, view(room, "buttonCoHost"));
        tapDialog(host, "Request mic");
        // The approval is written straight to coHost/1003, as the host would write it, and the
        // long settle lets the room pick the change up.
        roomDoc.collection("coHost").document("1003").update("isApproved", true);
        host.settle(3000);
        tap(host, view(room, "buttonQueue"));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("Play queue", "Queue", "Played", "Now playing", "Salt and Sun")));
        // The queue list is found through one of its rows, because row() climbs to the
        // RecyclerView item. Its adapter still holds both seeded entries at this point.
        RecyclerView upNext = (RecyclerView) row(dialog, "Morning Tide").getParent();
        assertEquals(2, upNext.getAdapter().getItemCount());

        // Add a song found through the search: it goes to the host as a "queue-add" signal.
        tap(host, view(dialog, "buttonAddQueue"));
        Activity search = host.current();
        assertEquals(SearchQueueSongActivity.class, search.getClass());
        ((SearchView) view(search, "searchView")).setQuery("paper", false);
        host.settle();
        tapText(host, search, "Paper Boats");
        assertEquals("The song was sent to the queue", ShadowToast.getTextOfLatestToast());
        assertEquals("queue-add", signals.get(signals.size() - 1)[0]);
        assertTrue(signals.get(signals.size() - 1)[1].contains("paper-boats"));

        // Delete one's own song, after confirming: a "queue-delete" signal; the host removes it.
        View mine = row(dialog, "Morning Tide");
        tap(host, view(mine, "buttonDelete"));
        tap(host, view(mine, "textDelete"));
        assertTrue(dialogTexts().contains("Remove this song from the queue?"));
        tapDialog(host, "Yes, remove");
        assertEquals("ลบคิวเพลงแล้ว", ShadowToast.getTextOfLatestToast());
        assertEquals("queue-delete", signals.get(signals.size() - 1)[0]);
        // The signal names the entry by its Firestore document id, q1, not by its slug.
        assertTrue(signals.get(signals.size() - 1)[1].contains("\"id\":\"q1\""));
        // Nothing in the app removes the document, so the test deletes q1 itself as the host. The
        // list drops from 2 entries to 1 once that change arrives.
        queue.document("q1").delete();
        host.settle(500);
        assertEquals(1, upNext.getAdapter().getItemCount());

        // Removes everything the test seeded; q1 is already gone by this point.
        for (String id : new String[]{"q2"}) queue.document(id).delete();
        for (String id : new String[]{"h1", "h2"}) history.document(id).delete();
        roomDoc.delete();
    }
}
