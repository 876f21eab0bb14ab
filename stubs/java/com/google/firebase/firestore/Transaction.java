// Stand-in for Firestore's Transaction (Firestore is not on Maven Central): reads and writes run under the in-memory store's lock and applied together.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) { this.firestore = firestore; }

    /** Reads a document; as in Firestore, all reads must come before the first write. */
    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new FirebaseFirestoreException("Transactions require all reads to be executed before all writes.",
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return firestore.snapshot(ref);
    }

    public Transaction set(DocumentReference ref, Object data) { return add(Write.set(ref, data)); }

    private Transaction add(Write write) {
        writes.add(write);
        return this;
    }
}
