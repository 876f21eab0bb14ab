/*
 * Declares a function of seven untyped Object arguments that returns one Object.
 */
package app.functional;

public interface SevenArgFunction {
    Object apply5(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7);
}
