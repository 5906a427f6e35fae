// Stand-in for Realm's io.realm.internal.RealmObjectProxy (Realm's own classes need a native
// library that only runs on Android). Real Realm generates proxy subclasses of the models; the
// in-memory store keeps the models themselves, so no class implements this.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
