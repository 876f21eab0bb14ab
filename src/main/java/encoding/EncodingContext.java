/*
 * Chained builder for writing named fields: each add method takes a FieldDescriptor and a value,
 * returns a context for further calls and may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface EncodingContext {

  EncodingContext add(FieldDescriptor field, Object object) throws IOException;

  EncodingContext addDouble(FieldDescriptor field, double doubleValue) throws IOException;

  EncodingContext addLong(FieldDescriptor field, long longValue) throws IOException;

  EncodingContext addInt(FieldDescriptor field, int intValue) throws IOException;

  EncodingContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
