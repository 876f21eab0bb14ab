// Stand-in for Firestore's DocumentSnapshot (Firestore is not on Maven Central): a document's data as read at one moment.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    private final DocumentReference reference;
    /** The stored data (never modified), or null when the document does not exist. */
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() { return data != null; }
    public String getId() { return reference.getId(); }

    /** The document mapped onto a class (see Mapper), or null if it does not exist. */
    public <T> T toObject(Class<T> valueType) { return data == null ? null : Mapper.decode(data, valueType); }

    /** Same document with the same data, for deciding whether a listener must hear of a change. */
    boolean sameAs(DocumentSnapshot other) {
        return reference.equals(other.reference) && Objects.equals(data, other.data);
    }
}
