// Stand-in for Cloud Firestore's com.google.firebase.firestore.DocumentSnapshot (the Firestore
// library is not served): the data of one document of the in-memory FirebaseFirestore as it was
// when read. Numbers read back as Long or Double, nested objects as Maps.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    /** The fields of the document, or null when it does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : Mapper.copyMap(data);
    }

    /** The value of a field ("a.b" reaches into a map field), or null. */
    public Object get(String field) {
        return data == null ? null : Mapper.getField(data, field);
    }

    /** The value of a field converted to the given class (a map field to an object), or null. */
    public <T> T get(String field, Class<T> valueType) {
        return Mapper.decode(get(field), valueType, null);
    }

    public String getString(String field) {
        // A non-String value throws ClassCastException here; Firestore throws a RuntimeException
        // naming the field and the expected type.
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    /** The document as an object of the given class, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.decode(data, valueType, reference);
    }
}
