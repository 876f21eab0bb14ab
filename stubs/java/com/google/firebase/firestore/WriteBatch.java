// Stand-in for Firestore's WriteBatch (Firestore is not on Maven Central): writes collected and then applied to the in-memory store together.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) { this.firestore = firestore; }
    public WriteBatch set(DocumentReference ref, Object data) { return add(Write.set(ref, data)); }

    /** Applies every write, or none if one fails (an update of a missing document fails with NOT_FOUND). */
    public Task<Void> commit() {
        checkOpen();
        committed = true;
        return firestore.write(writes);
    }

    private WriteBatch add(Write write) {
        checkOpen();
        writes.add(write);
        return this;
    }

    private void checkOpen() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
