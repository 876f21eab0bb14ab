/*
 * Declares a single cancel operation that takes no argument and returns nothing.
 */
package app.functional;

public interface Cancellable {
    void cancel();
}
