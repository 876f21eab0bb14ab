// Stand-in for Firestore's CollectionReference (Firestore is not on Maven Central): a collection of the in-memory store, queried as a whole.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) { super(firestore, path); }

    public DocumentReference document(String documentPath) {
        return firestore.document(collectionPath + "/" + documentPath);
    }
}
