/*
 * Declares a function that maps one Object argument to one Object.
 */
package app.functional;

public interface ObjectFunction {
    Object apply(Object value);
}
