/*
 * Declares a function that maps two Object arguments to one Object.
 */
package app.functional;

public interface ObjectBiFunction {
    Object apply(Object first, Object second);
}
