/*
 * Declares one draw call that takes composable content, a Composer and change flags.
 */
package app.text;

import lambdas.ComposableContent;

import runtime.Composer;

public interface TextDrawer {
    void draw(ComposableContent value, Composer composer, int changed);
}
