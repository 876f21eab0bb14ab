/*
 * Declares a function of three untyped Object arguments that returns one Object.
 */
package app.functional;

public interface TriFunction {
    Object apply6(Object first, Object second, Object third);
}
