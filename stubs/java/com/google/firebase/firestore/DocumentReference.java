// Stand-in for Firestore's DocumentReference (Firestore is not on Maven Central): the address of one document in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.List;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }
    public String getPath() { return path; }

    /** Replaces the document (creating it if needed). */
    public Task<Void> set(Object data) { return firestore.write(List.of(Write.set(this, data))); }

    /** Deletes the document; its subcollections stay, as in Firestore. */
    public Task<Void> delete() { return firestore.write(List.of(Write.delete(this))); }

    /** Delivers the document now and after each write that changes it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(() -> firestore.snapshot(this), DocumentSnapshot::sameAs, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference other && other.firestore == firestore && other.path.equals(path);
    }

    @Override
    public int hashCode() { return path.hashCode(); }
}
