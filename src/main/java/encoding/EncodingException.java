/*
 * Unchecked exception holding a message and, optionally, the throwable that caused it.
 */
package encoding;

public final class EncodingException extends RuntimeException {

  public EncodingException(String message) {
    super(message);
  }

  public EncodingException(String message, Throwable cause) {
    super(message, cause);
  }
}
