// Stand-in for Firestore's FieldPath (Firestore is not on Maven Central): a path to a (nested) field, or the document id.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldPath {
    private static final FieldPath DOCUMENT_ID = new FieldPath(List.of("__name__"));

    final List<String> segments;

    private FieldPath(List<String> segments) { this.segments = segments; }

    /** A path from its segments; dots inside a segment are part of the name. */
    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0 || Arrays.stream(fieldNames).anyMatch(name -> name == null || name.isEmpty())) {
            throw new IllegalArgumentException("Invalid field path: " + Arrays.toString(fieldNames));
        }
        return new FieldPath(List.of(fieldNames));
    }

    /** The document's id, for ordering and filtering by it. */
    public static FieldPath documentId() { return DOCUMENT_ID; }

    /** Parses "a.b.c"; backtick quoting is not supported. */
    static FieldPath fromDotted(String path) { return of(path.split("\\.", -1)); }

    boolean isDocumentId() { return this == DOCUMENT_ID; }

    @Override
    public String toString() { return String.join(".", segments); }
}
