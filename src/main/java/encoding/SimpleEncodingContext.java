/*
 * Chainable sink for bare string and boolean values, without field descriptors.
 */
package encoding;

import java.io.IOException;

public interface SimpleEncodingContext {

  SimpleEncodingContext addString(String value) throws IOException;

  SimpleEncodingContext addBoolean(boolean value) throws IOException;
}
