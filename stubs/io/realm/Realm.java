// Stand-in for Realm's io.realm.Realm (Realm's own classes need a native library that only runs on
// Android): a small working object store kept in memory, one per process and configuration name.
// Objects written in a transaction are found by later queries; deleted ones are gone.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    static final String DEFAULT_REALM_NAME = "default.realm";

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Sets a default configuration with the default name, as before any setDefaultConfiguration. */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Each call wraps the shared store in a new instance, so closing one leaves the others open,
     * unlike real Realm's cached per-thread instances.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.open(configuration));
    }

    public void beginTransaction() {
        checkOpen();
        synchronized (store) {
            if (store.inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            store.inTransaction = true;
        }
    }

    public void commitTransaction() {
        synchronized (store) {
            if (!store.inTransaction) {
                throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
            }
            store.inTransaction = false;
        }
    }

    /**
     * Any class is accepted and given an empty table; real Realm throws for a class outside its
     * schema.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.table(clazz);
        return new RealmQuery<>(store, clazz);
    }

    /** Stores a copy of the object and returns that copy, the managed object. */
    public <E extends RealmObject> E copyToRealm(E object) {
        store.checkInTransaction();
        E managed = RealmStore.copy(object);
        store.add(managed);
        return managed;
    }

    /** Plain copies of the objects, no longer tied to the store. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }
}
