// Stand-in for Realm's io.realm.RealmMigration (Realm's own classes need a native library that only
// runs on Android): run when a store is opened with a higher schema version than it has.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
