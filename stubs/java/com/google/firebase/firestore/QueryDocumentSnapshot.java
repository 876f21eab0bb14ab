// Stand-in for Firestore's QueryDocumentSnapshot (Firestore is not on Maven Central): a document of a query result, which always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) { super(reference, data); }
}
