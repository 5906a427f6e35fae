// Stand-in for Cloud Firestore's com.google.firebase.firestore.EventListener (the Firestore library
// is not served): called with a snapshot, or with an error instead.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
