// Stand-in for Firestore's SnapshotMetadata (Firestore is not on Maven Central): every snapshot here comes from
// the in-process store, never from a cache, and writes are applied at once.
package com.google.firebase.firestore;

public final class SnapshotMetadata {
    static final SnapshotMetadata CURRENT = new SnapshotMetadata();

    private SnapshotMetadata() {
    }

    public boolean isFromCache() {
        return false;
    }
}
