// Stand-in for Realm's io.realm.RealmResults (Realm's own classes need a native library that only
// runs on Android): the live result of a query. Size and elements are read from the store at each
// call, so later writes show; an iterator walks the matches as they were when it was made.
package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads keep working after the Realm is closed; real RealmResults throw IllegalStateException
 * then.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final RealmQuery<E> query;

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    @Override
    public Iterator<E> iterator() {
        return query.matches().iterator();
    }

    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        List<E> matches = query.matches();
        for (E object : matches) {
            store.remove(object);
        }
        return !matches.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        store.checkInTransaction();
        List<E> matches = query.matches();
        if (matches.isEmpty()) {
            return false;
        }
        store.remove(matches.get(0));
        return true;
    }
}
