/*
 * A queue entry read from Firestore: the public no-argument constructor is what Firestore's
 * toObject needs to build it, and @DocumentId fills docId from the document's own id.
 */
package com.melsario.live.model;

import com.google.firebase.firestore.DocumentId;
import com.google.firebase.firestore.DocumentReference;
import com.melsario.kingdom.model.Track;

/**
 * A song in a live room's queue, read from Firestore. It is a Track so it can be shared like one;
 * user points at the user who queued it and docId is the queue document's id.
 */
public class QueueMusic extends Track {
    private DocumentReference user;
    @DocumentId
    private String docId;

    public QueueMusic() {
    }

    public DocumentReference getUser() {
        return user;
    }

    public String getDocId() {
        return docId;
    }
}
