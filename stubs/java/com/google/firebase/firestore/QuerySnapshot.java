// Stand-in for Firestore's QuerySnapshot (Firestore is not on Maven Central): the documents a query matched, in query order.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(Query query, List<QueryDocumentSnapshot> documents) {
        this.query = query;
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() { return Collections.unmodifiableList(documents); }
    /**
     * This stub always returns the same metadata, so isFromCache is always false, whereas real
     * Firestore can serve results from its local cache.
     */
    public SnapshotMetadata getMetadata() { return SnapshotMetadata.CURRENT; }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() { return Collections.unmodifiableList(documents).iterator(); }

    boolean sameAs(QuerySnapshot other) {
        return documents.size() == other.documents.size()
                && IntStream.range(0, documents.size()).allMatch(i -> documents.get(i).sameAs(other.documents.get(i)));
    }
}
