// Stand-in for Realm's io.realm.RealmQuery (Realm's own classes need a native library that only
// runs on Android): conditions on the fields of one stored class, matched by field name through
// reflection. Conditions are joined by AND; or() joins the next one by OR (AND binds closer).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final RealmStore store;
    private final Class<E> clazz;
    /** OR-groups of AND-joined conditions, each condition paired with its field. */
    private final List<List<Object[]>> groups = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        Field field = RealmStore.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(new Object[]{field, condition});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Any field is accepted; real Realm throws for a field that cannot hold null.
     */
    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    /**
     * Nothing checks whether the Realm was closed; real Realm throws IllegalStateException for a
     * query on a closed instance.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, this);
    }

    /** The first match in storage order, or null. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /** The stored objects that match now, in storage order. */
    @SuppressWarnings("unchecked")
    List<E> matches() {
        List<E> result = new ArrayList<>();
        for (RealmObject object : store.snapshot(clazz)) {
            if (matches(object)) {
                result.add((E) object);
            }
        }
        return result;
    }

    private boolean matches(RealmObject object) {
        for (List<Object[]> group : groups) {
            boolean all = true;
            for (Object[] term : group) {
                try {
                    if (!((Condition) term[1]).matches(((Field) term[0]).get(object))) {
                        all = false;
                        break;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numbers compare by value whatever their boxed type; a string compares with a number field by
     * the number's decimal form (the app looks ids up with the String ids of its tracks).
     */
    private static boolean same(Object fieldValue, Object value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return ((Number) fieldValue).doubleValue() == ((Number) value).doubleValue();
        }
        // Real Realm rejects an argument whose type does not fit the field; here a field holding 5
        // matches both 5L and "5", since String.valueOf gives "5" for each.
        if (fieldValue instanceof Number || value instanceof Number) {
            return String.valueOf(fieldValue).equals(String.valueOf(value));
        }
        return fieldValue.equals(value);
    }
}
