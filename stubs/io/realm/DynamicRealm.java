// Stand-in for Realm's io.realm.DynamicRealm (Realm's own classes need a native library that only
// runs on Android): what a migration is given, to change the store's schema.
package io.realm;

/**
 * Only the schema is reachable here; the real DynamicRealm also queries and creates objects by
 * class name.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
