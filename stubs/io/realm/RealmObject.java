// Stand-in for Realm's io.realm.RealmObject (Realm's own classes need a native library that only
// runs on Android): the base class of the app's stored models. An object returned by a query or by
// copyToRealm is "managed": it is the very object kept in the in-memory store (see Realm).
package io.realm;

/**
 * Empty here; the real RealmObject also offers isValid, isManaged and deleteFromRealm.
 */
public abstract class RealmObject {
}
