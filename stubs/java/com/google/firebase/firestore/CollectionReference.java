// Stand-in for Firestore's CollectionReference (Firestore is not on Maven Central): a collection of the in-memory store, queried as a whole.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;
import java.util.List;

public class CollectionReference extends Query {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) { super(firestore, path); }
    public String getId() { return collectionPath.substring(collectionPath.lastIndexOf('/') + 1); }
    public String getPath() { return collectionPath; }

    /** A reference with a new random 20-character id. */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        RANDOM.ints(20, 0, ID_CHARS.length()).forEach(i -> id.append(ID_CHARS.charAt(i)));
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + documentPath);
    }

    /** Writes the data under a new random id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        return firestore.write(List.of(Write.set(ref, data, null)), ref);
    }
}
