// Stand-in helper for Firestore (not on Maven Central): value ordering, field-path access, copies and the seed's JSON values.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigInteger;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stored values are null, Boolean, Long, Double, Timestamp, String, DocumentReference, List and Map. */
final class Values {
    /** What a field lookup yields when the field is absent (as opposed to null). */
    static final Object MISSING = new Object();

    /** Firestore's type order, after null. */
    private static final List<Class<?>> TYPE_ORDER = List.of(Boolean.class, Number.class, Timestamp.class,
            String.class, DocumentReference.class, List.class, Map.class);

    private Values() {
    }

    private static int rank(Object v) {
        for (int i = 0; v != null && i < TYPE_ORDER.size(); i++) {
            if (TYPE_ORDER.get(i).isInstance(v)) {
                return i + 1;
            }
        }
        return 0;
    }

    static boolean equal(Object a, Object b) { return compare(a, b) == 0; }

    /** Total order over stored values; 1 and 1.0 are equal, NaN sorts before every other number. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a);
        if (ra != rank(b)) {
            return Integer.compare(ra, rank(b));
        }
        return switch (ra) {
            case 0 -> 0;
            case 1 -> Boolean.compare((Boolean) a, (Boolean) b);
            case 2 -> compareNumbers((Number) a, (Number) b);
            case 3 -> ((Timestamp) a).compareTo((Timestamp) b);
            case 4 -> ((String) a).compareTo((String) b);
            case 5 -> comparePaths(((DocumentReference) a).getPath(), ((DocumentReference) b).getPath());
            case 6 -> compareLists((List<Object>) a, (List<Object>) b);
            default -> compareLists(entries((Map<?, ?>) a), entries((Map<?, ?>) b));
        };
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Long && b instanceof Long) {
            return Long.compare(a.longValue(), b.longValue());
        }
        double x = a.doubleValue();
        double y = b.doubleValue();
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return Boolean.compare(!Double.isNaN(x), !Double.isNaN(y));
        }
        return x < y ? -1 : x > y ? 1 : 0;
    }

    private static int compareLists(List<Object> a, List<Object> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int c = compare(a.get(i), b.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    /** A map as its entries in key order, key before value, for comparing maps as lists. */
    private static List<Object> entries(Map<?, ?> map) {
        List<Object> out = new ArrayList<>();
        new TreeMap<>(map).forEach((k, v) -> {
            out.add(k);
            out.add(v);
        });
        return out;
    }

    /** Compares document paths segment by segment. */
    static int comparePaths(String a, String b) {
        return compareLists(List.of((Object[]) a.split("/")), List.of((Object[]) b.split("/")));
    }

    /** The value at a field path, or MISSING. */
    static Object get(Map<String, Object> data, List<String> path) {
        Object current = data;
        for (String segment : path) {
            if (!(current instanceof Map<?, ?> map) || !map.containsKey(segment)) {
                return MISSING;
            }
            current = map.get(segment);
        }
        return current;
    }

    /** Deep copy of maps and lists; other values are immutable. */
    static Object copy(Object v) {
        if (v instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            map.forEach((k, x) -> out.put((String) k, copy(x)));
            return out;
        } else if (v instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            list.forEach(x -> out.add(copy(x)));
            return out;
        }
        return v;
    }

    /**
     * A seed value: {"__timestamp": "ISO-8601"} is a Timestamp; a number written without '.', 'e' or 'E'
     * is a Long if it fits, any other number a Double.
     */
    static Object fromJson(JsonElement json) {
        if (json.isJsonNull()) {
            return null;
        } else if (json.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> out.add(fromJson(e)));
            return out;
        } else if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.size() == 1 && object.get("__timestamp") instanceof JsonPrimitive stamp) {
                return new Timestamp(Instant.parse(stamp.getAsString()));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            object.entrySet().forEach(e -> out.put(e.getKey(), fromJson(e.getValue())));
            return out;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (!primitive.isNumber()) {
            return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
        }
        String text = primitive.getAsString();
        if (text.matches("-?\\d+") && new BigInteger(text).bitLength() < 64) {
            return Long.parseLong(text);
        }
        return Double.parseDouble(text);
    }
}
