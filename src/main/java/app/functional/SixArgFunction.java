/*
 * Declares a function of six untyped arguments that returns a playlist ViewState.
 */
package app.functional;

import playlist.ui.ViewState;

public interface SixArgFunction {
    ViewState apply(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5);
}
