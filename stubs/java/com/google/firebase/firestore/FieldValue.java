// Stand-in for Firestore's FieldValue (Firestore is not on Maven Central): sentinels that delete or transform a field when a write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldValue {
    private enum Kind { DELETE, SERVER_TIMESTAMP, ARRAY_UNION, ARRAY_REMOVE, INCREMENT }

    private final Kind kind;
    private final List<Object> operands;

    private FieldValue(Kind kind, List<Object> operands) {
        this.kind = kind;
        this.operands = operands;
    }

    public static FieldValue delete() { return new FieldValue(Kind.DELETE, List.of()); }

    /** The time at which the write is applied. */
    public static FieldValue serverTimestamp() { return new FieldValue(Kind.SERVER_TIMESTAMP, List.of()); }

    /** Appends each element not already present; a field that is not an array becomes one. */
    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, encodeAll(elements));
    }

    /** Removes every occurrence of each element; a field that is not an array becomes an empty one. */
    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, encodeAll(elements));
    }

    /** Adds to a numeric field (integer sum if both are integers); a field that is not a number becomes l. */
    public static FieldValue increment(long l) { return new FieldValue(Kind.INCREMENT, List.of(l)); }
    public static FieldValue increment(double l) { return new FieldValue(Kind.INCREMENT, List.of(l)); }

    private static List<Object> encodeAll(Object[] elements) {
        return new ArrayList<>((List<?>) Mapper.encode(Arrays.asList(elements)));
    }

    boolean isDelete() { return kind == Kind.DELETE; }

    /** The field's new value given its current one (Values.MISSING when absent); MISSING means remove it. */
    Object apply(Object current) {
        List<Object> list = current instanceof List<?> items ? new ArrayList<>(items) : new ArrayList<>();
        Object by = operands.isEmpty() ? null : operands.get(0);
        return switch (kind) {
            case DELETE -> Values.MISSING;
            case SERVER_TIMESTAMP -> Timestamp.now();
            case ARRAY_UNION -> {
                operands.stream().filter(e -> list.stream().noneMatch(x -> Values.equal(x, e))).forEach(list::add);
                yield list;
            }
            case ARRAY_REMOVE -> {
                list.removeIf(x -> operands.stream().anyMatch(e -> Values.equal(x, e)));
                yield list;
            }
            case INCREMENT -> current instanceof Long l && by instanceof Long b ? (Object) (l + b)
                    : current instanceof Number n ? (Object) (n.doubleValue() + ((Number) by).doubleValue()) : by;
        };
    }
}
