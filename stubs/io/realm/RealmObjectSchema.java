// Stand-in for Realm's io.realm.RealmObjectSchema (Realm's own classes need a native library that
// only runs on Android): the fields of one stored class, by name and type.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    /**
     * A repeated name replaces the old entry; real Realm throws when the field already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }
}
