/*
 * Declares an action on two Object arguments that returns no result.
 */
package app.functional;

public interface ObjectBiConsumer {
    void accept(Object first, Object second);
}
