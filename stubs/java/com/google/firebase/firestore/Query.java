// Stand-in for Firestore's Query (Firestore is not on Maven Central): filters, orders and pages the documents of one collection in the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs as Firestore does: documents must hold every filtered and ordered field; results are ordered by the
 * orderBy fields (else by the inequality-filtered fields), then by document id; range filters only match
 * values of the filter value's type.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private enum Op { EQ, IN }

    private record Filter(FieldPath field, Op op, Object value) {
        boolean matches(Object v) {
            if (v == Values.MISSING) {
                return false;
            }
            return op == Op.EQ ? Values.equal(v, value) : ((List<?>) value).stream().anyMatch(x -> Values.equal(v, x));
        }
    }

    private record Order(FieldPath field, boolean descending) {
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;
    /** Values of the normalized order that results must come after, or null. */
    private final List<Object> startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, List.of(), List.of(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters, List<Order> orders,
            long limit, List<Object> startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, Object value) { return where(path(field), Op.EQ, value); }
    public Query whereIn(String field, List<? extends Object> values) { return where(path(field), Op.IN, values); }

    public Query orderBy(String field, Direction direction) { return orderBy(path(field), direction); }

    public Query orderBy(FieldPath fieldPath, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        more.add(new Order(fieldPath, direction == Direction.DESCENDING));
        return new Query(firestore, collectionPath, filters, more, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Query limit (" + limit + ") must be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    /** Starts after this document in the current order (call orderBy first). */
    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot that doesn't exist for startAfter().");
        }
        List<Object> bound = toBound(snapshot, normalizedOrders());
        if (bound.contains(Values.MISSING)) {
            throw new IllegalArgumentException("startAfter() document lacks an orderBy field");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, bound);
    }

    /** Delivers the result now and again after each write that changes it. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this::run, QuerySnapshot::sameAs, listener);
    }

    private Query where(FieldPath field, Op op, Object value) {
        boolean many = op == Op.IN;
        Object encoded = many ? ((List<?>) value).stream().map(x -> encode(field, x)).toList() : encode(field, value);
        List<Filter> more = new ArrayList<>(filters);
        more.add(new Filter(field, op, encoded));
        return new Query(firestore, collectionPath, more, orders, limit, startAfter);
    }

    /** A filter or cursor value in stored form; for the document id, a reference stands for its id. */
    private static Object encode(FieldPath field, Object value) {
        return field.isDocumentId() && value instanceof DocumentReference ref ? ref.getId() : Mapper.encode(value);
    }

    private static FieldPath path(String field) { return FieldPath.fromDotted(field); }

    private static Object value(String id, Map<String, Object> data, FieldPath field) {
        return field.isDocumentId() ? id : Values.get(data, field.segments);
    }

    /** The explicit orders, else the inequality fields ascending, then the document id. */
    private List<Order> normalizedOrders() {
        List<Order> out = new ArrayList<>(orders);
        if (out.stream().noneMatch(order -> order.field().isDocumentId())) {
            out.add(new Order(FieldPath.documentId(), !out.isEmpty() && out.get(out.size() - 1).descending()));
        }
        return out;
    }

    private QuerySnapshot run() {
        List<Order> order = normalizedOrders();
        List<QueryDocumentSnapshot> matched = new ArrayList<>();
        firestore.documentsIn(collectionPath).forEach((path, data) -> {
            String id = path.substring(path.lastIndexOf('/') + 1);
            boolean keep = filters.stream().allMatch(f -> f.matches(value(id, data, f.field())))
                    && order.stream().allMatch(o -> value(id, data, o.field()) != Values.MISSING);
            if (keep) {
                matched.add(new QueryDocumentSnapshot(new DocumentReference(firestore, path), data));
            }
        });
        matched.sort((a, b) -> compare(a, toBound(b, order), order));
        if (startAfter != null) {
            matched.removeIf(d -> compare(d, startAfter, order) <= 0);
        }
        List<QueryDocumentSnapshot> result = limit >= 0 && matched.size() > limit
                ? new ArrayList<>(matched.subList(0, (int) limit)) : matched;
        return new QuerySnapshot(this, result);
    }

    private static List<Object> toBound(DocumentSnapshot d, List<Order> order) {
        return order.stream().map(o -> value(d.getId(), d.data, o.field())).toList();
    }

    /** Compares a document with (a prefix of) order values; 0 if equal on that prefix. */
    private static int compare(DocumentSnapshot d, List<Object> bound, List<Order> order) {
        for (int i = 0; i < bound.size() && i < order.size(); i++) {
            int c = Values.compare(value(d.getId(), d.data, order.get(i).field()), bound.get(i));
            if (c != 0) {
                return order.get(i).descending() ? -c : c;
            }
        }
        return 0;
    }
}
