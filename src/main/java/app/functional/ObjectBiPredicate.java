/*
 * Declares a boolean test over two untyped Object arguments, with no other result.
 */
package app.functional;

public interface ObjectBiPredicate {
    boolean test(Object first, Object second);
}
