// Stand-in for Firestore's SetOptions (Firestore is not on Maven Central): makes set() merge into a document instead of replacing it.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class SetOptions {
    /** Field paths to merge, or null to merge every field given. */
    final List<FieldPath> mask;

    private SetOptions(List<FieldPath> mask) { this.mask = mask; }

    /** set() then writes the given fields, merging nested maps, and keeps all others. */
    public static SetOptions merge() { return new SetOptions(null); }

    /** set() then writes only these (dotted) field paths, each taken whole from the data. */
    public static SetOptions mergeFields(String... fields) {
        return new SetOptions(Arrays.stream(fields).map(FieldPath::fromDotted).toList());
    }
}
