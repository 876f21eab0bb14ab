/*
 * Callback that writes a given object into a context passed as Object, possibly throwing
 * IOException.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder {

  void encode(Object object, Object context) throws IOException;
}
