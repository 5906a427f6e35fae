// Stand-in for Cloud Firestore's com.google.firebase.firestore.QueryDocumentSnapshot (the
// Firestore library is not served): a document in a query result, which always exists.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Built straight from a reference and the stored data map, not from a server read.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }
}
