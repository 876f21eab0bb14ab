/*
 * Replays a surfaceContent call with captured arguments in one of two ways, picked by the
 * constructor. The first constructor sets kind 0, and the second, which also takes a changed
 * value, sets kind 1. Both pass the same nine arguments. They differ only in whether skipping is
 * checked and which flag mask is sent.
 */
package app.sheet

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class SurfaceContentLambda private constructor(
    val kind: Int,
    val modifier: Modifier,
    val visibleState: v.j0_2,
    val originState: MutableState<*>,
    val scrollState: ScrollState,
    val shape: Shape,
    val containerColor: Long,
    val tonalElevation: Float,
    val shadowElevation: Float,
    val content: ComposableLambda
) : Function2<Composer, Int, Unit> {

    constructor(
        modifier: Modifier,
        visibleState: v.j0_2,
        originState: MutableState<*>,
        scrollState: ScrollState,
        shape: Shape,
        containerColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        content: ComposableLambda
    ) : this(0, modifier, visibleState, originState, scrollState, shape, containerColor, tonalElevation, shadowElevation, content)

    constructor(
        modifier: Modifier,
        visibleState: v.j0_2,
        originState: MutableState<*>,
        scrollState: ScrollState,
        shape: Shape,
        containerColor: Long,
        tonalElevation: Float,
        shadowElevation: Float,
        content: ComposableLambda,
        changed: Int
    ) : this(1, modifier, visibleState, originState, scrollState, shape, containerColor, tonalElevation, shadowElevation, content)

    override fun invoke(p1: Composer, p2: Int) {
        if (kind == 0) {
            // Skip when the parameters are unchanged and the composer allows skipping.
            if ((p2 and 3) == 2 && p1.skipping) {
                // Leaves the previously composed output of this group in place instead of calling
                // surfaceContent.
                p1.skipToGroupEnd()
            } else {
                // Kind 0 passes its constant mask straight through, without updateChangedFlags.
                surfaceContent(
                    modifier,
                    visibleState,
                    originState,
                    scrollState,
                    shape,
                    containerColor,
                    tonalElevation,
                    shadowElevation,
                    content,
                    p1,
                    384
                )
            }
        } else {
            // Kind 1 ignores p2 and always calls through. Its constant is kind 0's with the lowest
            // bit set, and it is routed through updateChangedFlags.
            surfaceContent(
                modifier,
                visibleState,
                originState,
                scrollState,
                shape,
                containerColor,
                tonalElevation,
                shadowElevation,
                content,
                p1,
                updateChangedFlags(385)
            )
        }
    }
}
