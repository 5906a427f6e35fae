// Stand-in for Cloud Firestore's com.google.firebase.firestore.Query (the Firestore library is not
// served): equality filters, ordering and a limit over one collection of the in-memory
// FirebaseFirestore. As in Firestore, ordering by a field leaves out documents without that field,
// and documents are otherwise in id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * get() scans the in-memory store right away and returns a Task that is already complete, where
 * Firestore reads from the server or cache asynchronously. A negative limit means no limit, and
 * limit(0) gives an empty result, while Firestore throws for any limit that is not positive. No
 * index is ever needed, so an equality filter combined with orderBy on another field works here
 * even though Firestore fails that query when no composite index exists.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> newFilters = new ArrayList<>(filters);
        newFilters.add(new Object[]{field, Mapper.encode(value)});
        return new Query(firestore, path, newFilters, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> newOrders = new ArrayList<>(orders);
        newOrders.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, newOrders, limit);
    }

    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    /**
     * The first call gets every document as ADDED; later calls come after changes and get the
     * documents that were ADDED, MODIFIED or REMOVED since the call before.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.addWatch(new FirebaseFirestore.Watch(firestore) {
            private List<QueryDocumentSnapshot> last;

            @Override
            void deliverIfChanged() {
                List<QueryDocumentSnapshot> documents = run();
                Map<String, QueryDocumentSnapshot> before = new LinkedHashMap<>();
                if (last != null) {
                    for (QueryDocumentSnapshot document : last) {
                        before.put(document.getId(), document);
                    }
                }
                Map<String, QueryDocumentSnapshot> after = new LinkedHashMap<>();
                for (QueryDocumentSnapshot document : documents) {
                    after.put(document.getId(), document);
                }
                List<DocumentChange> changes = new ArrayList<>();
                for (QueryDocumentSnapshot old : before.values()) {
                    if (!after.containsKey(old.getId())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, old));
                    }
                }
                for (QueryDocumentSnapshot document : documents) {
                    QueryDocumentSnapshot old = before.get(document.getId());
                    if (old == null) {
                        changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
                    } else if (!old.getData().equals(document.getData())) {
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
                    }
                }
                boolean sameOrder = new ArrayList<>(before.keySet()).equals(new ArrayList<>(after.keySet()));
                if (last != null && changes.isEmpty() && sameOrder) {
                    return;
                }
                last = documents;
                listener.onEvent(new QuerySnapshot(documents, changes), null);
            }
        });
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        CollectionReference collection = new CollectionReference(firestore, path);
        for (Map.Entry<String, Map<String, Object>> entry : firestore.readCollection(path).entrySet()) {
            Map<String, Object> data = entry.getValue();
            boolean matches = true;
            for (Object[] filter : filters) {
                Object value = Mapper.getField(data, (String) filter[0]);
                if (!Mapper.hasField(data, (String) filter[0]) || Mapper.compare(value, filter[1]) != 0) {
                    matches = false;
                }
            }
            for (Object[] order : orders) {
                if (!Mapper.hasField(data, (String) order[0])) {
                    matches = false;
                }
            }
            if (matches) {
                documents.add(new QueryDocumentSnapshot(collection.document(entry.getKey()), data));
            }
        }
        Collections.sort(documents, (a, b) -> {
            for (Object[] order : orders) {
                int result = Mapper.compare(a.get((String) order[0]), b.get((String) order[0]));
                if (result != 0) {
                    return order[1] == Direction.DESCENDING ? -result : result;
                }
            }
            return a.getId().compareTo(b.getId());
        });
        if (limit >= 0 && documents.size() > limit) {
            return new ArrayList<>(documents.subList(0, (int) limit));
        }
        return documents;
    }
}
