// Stand-in for Realm's io.realm.RealmSchema (Realm's own classes need a native library that only
// runs on Android): the classes of a store by name. The in-memory store keeps whole Java objects,
// so the schema is a record of names only; a class is entered when the store first uses it.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** The schema of the named class, or null when the store has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * An existing name is replaced by an empty schema; real Realm throws when the class already
     * exists.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
