// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentId (the Firestore library is
// not served): a String or DocumentReference property filled with the document's id (or reference)
// when a document is read into an object, and left out when an object is written.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface DocumentId {
}
