// Stand-in helper for Firestore (not on Maven Central): one pending set or delete of a document, as batches, transactions and references apply it.
package com.google.firebase.firestore;

import java.util.Map;

/** A set holds the encoded document that replaces the stored one; a delete holds none. */
record Write(String path, Map<String, Object> data) {

    static Write set(DocumentReference ref, Object data) {
        return new Write(ref.getPath(), Mapper.encodeDocument(data));
    }

    static Write delete(DocumentReference ref) { return new Write(ref.getPath(), null); }

    /** The document after this write, null if deleted. */
    @SuppressWarnings("unchecked")
    Map<String, Object> apply() {
        return data == null ? null : (Map<String, Object>) Values.copy(data);
    }
}
