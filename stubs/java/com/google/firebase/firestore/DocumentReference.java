// Stand-in for Firestore's DocumentReference (Firestore is not on Maven Central): the address of one document in the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }
    public String getPath() { return path; }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() { return firestore.done(firestore.snapshot(this)); }

    /** Replaces the document (creating it if needed). */
    public Task<Void> set(Object data) { return firestore.write(List.of(Write.set(this, data, null))); }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(List.of(Write.set(this, data, options)));
    }

    /** Sets the given (dotted) field paths; fails with NOT_FOUND if the document does not exist. */
    public Task<Void> update(Map<String, Object> data) { return firestore.write(List.of(Write.update(this, data))); }

    public Task<Void> update(String field, Object value, Object... more) {
        return firestore.write(List.of(Write.update(this, field, value, more)));
    }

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
