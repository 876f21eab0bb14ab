// Stand-in helper for Firestore (not on Maven Central): one pending set, update or delete of a document, as batches, transactions and references apply it.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** fields maps a field path to its new value or FieldValue; a non-empty map value replaces the field whole. */
record Write(String path, Kind kind, Map<List<String>, Object> fields) {
    enum Kind { SET, MERGE, UPDATE, DELETE }

    static Write set(DocumentReference ref, Object data, SetOptions options) {
        Map<String, Object> encoded = Mapper.encodeDocument(data);
        Map<List<String>, Object> fields = new LinkedHashMap<>();
        if (options != null && options.mask != null) {
            for (FieldPath field : options.mask) {
                Object value = Values.get(encoded, field.segments);
                if (value == Values.MISSING) {
                    throw new IllegalArgumentException("Field '" + field + "' is in the merge mask but not in the data");
                }
                fields.put(field.segments, value);
            }
        } else {
            leaves(List.of(), encoded, fields);
        }
        if (options == null && fields.values().stream().anyMatch(v -> v instanceof FieldValue f && f.isDelete())) {
            throw new IllegalArgumentException("FieldValue.delete() can only be used with update() and set() with merge");
        }
        return new Write(ref.getPath(), options == null ? Kind.SET : Kind.MERGE, fields);
    }

    static Write delete(DocumentReference ref) { return new Write(ref.getPath(), Kind.DELETE, Map.of()); }

    /** Paths to every non-map or empty-map value. */
    private static void leaves(List<String> prefix, Map<?, ?> data, Map<List<String>, Object> out) {
        data.forEach((k, v) -> {
            List<String> path = new ArrayList<>(prefix);
            path.add((String) k);
            if (v instanceof Map<?, ?> map && !map.isEmpty()) {
                leaves(path, map, out);
            } else {
                out.put(List.copyOf(path), v);
            }
        });
    }

    /** The document after this write, null if deleted; the current data is not modified. */
    @SuppressWarnings("unchecked")
    Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException {
        if (kind == Kind.DELETE) {
            return null;
        } else if (kind == Kind.UPDATE && current == null) {
            throw new FirebaseFirestoreException("No document to update: " + path,
                    FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Map<String, Object> data = kind == Kind.SET || current == null
                ? new LinkedHashMap<>() : (Map<String, Object>) Values.copy(current);
        fields.forEach((field, value) -> applyField(data, field, value));
        return data;
    }

    private static void applyField(Map<String, Object> data, List<String> field, Object value) {
        if (value instanceof FieldValue transform) {
            Object result = transform.apply(Values.get(data, field));
            if (result == Values.MISSING) {
                Values.remove(data, field);
            } else {
                Values.set(data, field, Values.copy(result));
            }
        } else if (value instanceof Map<?, ?> map && !map.isEmpty()) {
            Values.remove(data, field);
            Map<List<String>, Object> nested = new LinkedHashMap<>();
            leaves(field, map, nested);
            nested.forEach((path, v) -> applyField(data, path, v));
        } else {
            Values.set(data, field, Values.copy(value));
        }
    }
}
