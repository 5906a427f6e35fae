// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentReference (the Firestore
// library is not served): a document of the in-memory FirebaseFirestore, read and written at once;
// the returned tasks are already complete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        // No path check here; Firestore throws for an empty path or one naming a document.
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    /** Replaces the document with the fields of a Map or of an object's properties. */
    public Task<Void> set(Object data) {
        firestore.write(path, Mapper.encodeObject(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        // A trailing key without a value is dropped here; Firestore throws for it.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    /** Sets the given fields ("a.b" reaches into a map field); fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (firestore) {
            Map<String, Object> current = firestore.read(path);
            if (current == null) {
                return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
            }
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Mapper.setField(current, entry.getKey(), Mapper.encode(entry.getValue()));
            }
            firestore.write(path, current);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.write(path, null);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.addWatch(new FirebaseFirestore.Watch(firestore) {
            private boolean delivered;
            private Map<String, Object> last;

            @Override
            void deliverIfChanged() {
                Map<String, Object> data = firestore.read(path);
                if (delivered && (data == null ? last == null : data.equals(last))) {
                    return;
                }
                delivered = true;
                last = data;
                listener.onEvent(new DocumentSnapshot(DocumentReference.this, data), null);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).firestore == firestore
                && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
