/*
 * Declares a function of four untyped Object arguments that returns one Object.
 */
package app.functional;

public interface QuadFunction {
    Object apply2(Object arg1, Object arg2, Object arg3, Object arg4);
}
