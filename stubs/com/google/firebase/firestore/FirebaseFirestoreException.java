// Stand-in for Cloud Firestore's com.google.firebase.firestore.FirebaseFirestoreException (the
// Firestore library is not served).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Takes no error Code, unlike Firestore.
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
