/*
 * Declares a function of nine untyped Object arguments that returns one Object.
 */
package app.functional;

public interface NineArgFunction {
    Object apply4(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9);
}
