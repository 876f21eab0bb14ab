// Stand-in for Firestore's DocumentSnapshot (Firestore is not on Maven Central): a document's data as read at one moment.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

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
    public DocumentReference getReference() { return reference; }

    /** A copy of the fields, or null if the document does not exist. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() { return (Map<String, Object>) Values.copy(data); }

    /** The value at a (dotted) field path, or null if absent. */
    public Object get(String field) {
        Object value = data == null ? Values.MISSING : Values.get(data, FieldPath.fromDotted(field).segments);
        return value == Values.MISSING ? null : Values.copy(value);
    }

    public boolean contains(String field) {
        return data != null && Values.get(data, FieldPath.fromDotted(field).segments) != Values.MISSING;
    }

    public String getString(String field) { return typed(field, String.class); }
    public Long getLong(String field) { return typed(field, Number.class, Number::longValue); }
    public Double getDouble(String field) { return typed(field, Number.class, Number::doubleValue); }
    public Boolean getBoolean(String field) { return typed(field, Boolean.class); }
    public Timestamp getTimestamp(String field) { return typed(field, Timestamp.class); }
    public Date getDate(String field) { return typed(field, Timestamp.class, Timestamp::toDate); }

    /** The document mapped onto a class (see Mapper), or null if it does not exist. */
    public <T> T toObject(Class<T> valueType) { return data == null ? null : Mapper.decode(data, valueType); }
    private <T> T typed(String field, Class<T> type) { return typed(field, type, value -> value); }

    /** The field's value as type, converted, or null if absent or null. */
    private <T, R> R typed(String field, Class<T> type, Function<T, R> convert) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return value == null ? null : convert.apply(type.cast(value));
    }

    /** Same document with the same data, for deciding whether a listener must hear of a change. */
    boolean sameAs(DocumentSnapshot other) {
        return reference.equals(other.reference) && Objects.equals(data, other.data);
    }
}
