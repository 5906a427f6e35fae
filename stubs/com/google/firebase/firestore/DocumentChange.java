// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentChange (the Firestore library
// is not served): one document added to, changed in or removed from a listened query's result.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    /** The document after the change; for REMOVED, as it was before. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
