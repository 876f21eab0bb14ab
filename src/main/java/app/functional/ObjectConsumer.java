/*
 * Declares an action on one Object argument that returns no result.
 */
package app.functional;

public interface ObjectConsumer {
    void accept(Object value);
}
