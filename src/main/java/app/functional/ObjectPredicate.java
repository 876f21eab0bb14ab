/*
 * Declares a boolean test over one untyped Object argument, with no other result.
 */
package app.functional;

public interface ObjectPredicate {
    boolean test(Object value);
}
