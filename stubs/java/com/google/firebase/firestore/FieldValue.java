// Stand-in for Firestore's FieldValue (Firestore is not on Maven Central): sentinels that delete or transform a field when a write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.List;

public final class FieldValue {
    private enum Kind { DELETE, SERVER_TIMESTAMP, ARRAY_UNION, ARRAY_REMOVE, INCREMENT }

    private final Kind kind;
    private final List<Object> operands;

    private FieldValue(Kind kind, List<Object> operands) {
        this.kind = kind;
        this.operands = operands;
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
