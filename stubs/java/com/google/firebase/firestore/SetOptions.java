// Stand-in for Firestore's SetOptions (Firestore is not on Maven Central): makes set() merge into a document instead of replacing it.
package com.google.firebase.firestore;

import java.util.List;

public final class SetOptions {
    /** Field paths to merge, or null to merge every field given. */
    final List<FieldPath> mask;

    private SetOptions(List<FieldPath> mask) { this.mask = mask; }
}
