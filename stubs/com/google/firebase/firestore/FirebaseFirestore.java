// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestore (the Firestore
// library is not served): a small working document database kept in memory, one per process.
// Documents and collections live here; snapshot listeners are called on the main looper with the
// current state at once and again after each change that touches what they watch.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document data by document path ("liveRooms/r1/musicQueue/q1"). */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        // Needs no FirebaseApp here; Firestore's getInstance throws when the default FirebaseApp
        // is not initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // No path check here; Firestore throws for a path naming a document instead of a
        // collection.
        return new CollectionReference(this, collectionPath);
    }

    /** A snapshot listener: delivers the state it watches whenever that state differs from the last one delivered. */
    abstract static class Watch implements ListenerRegistration {
        private final FirebaseFirestore firestore;
        boolean active = true;

        Watch(FirebaseFirestore firestore) {
            this.firestore = firestore;
        }

        abstract void deliverIfChanged();

        @Override
        public void remove() {
            active = false;
            synchronized (firestore) {
                firestore.watches.remove(this);
            }
        }
    }

    ListenerRegistration addWatch(Watch watch) {
        synchronized (this) {
            watches.add(watch);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (watch.active) {
                watch.deliverIfChanged();
            }
        });
        return watch;
    }

    synchronized Map<String, Object> read(String documentPath) {
        Map<String, Object> data = documents.get(documentPath);
        return data == null ? null : Mapper.copyMap(data);
    }

    /** Ids and data of the documents directly in a collection, by id. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.put(path.substring(prefix.length()), Mapper.copyMap(entry.getValue()));
            }
        }
        return result;
    }

    /** Replaces (or with null, deletes) a document, then lets the listeners look. */
    void write(String documentPath, Map<String, Object> data) {
        synchronized (this) {
            if (data == null) {
                documents.remove(documentPath);
            } else {
                documents.put(documentPath, data);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Watch> current;
            synchronized (this) {
                current = new ArrayList<>(watches);
            }
            for (Watch watch : current) {
                if (watch.active) {
                    watch.deliverIfChanged();
                }
            }
        });
    }
}
