/*
 * Updates a text selection while a handle is dragged, accumulating drag distance and moving only
 * the dragged end.
 */
package app.feed.ui

import kotlin.jvm.internal.Ref

class SelectionHandleUpdater(
    private val dragTotal: Ref.LongRef,
    private val manager: y0.x_2,
    private val handle: n0.r0_2,
    private val dragBegin: Ref.LongRef,
    private val isStartHandle: Boolean,
) : (q2.r_2, d2.a_2) -> Unit {
    override fun invoke(change: q2.r_2, dragAmount: d2.a_2) {
        // The drag is added to the running total before the early return, so the total still grows
        // when no layout result exists.
        dragTotal.element = d2.a_2.i(dragTotal.element, dragAmount.a)

        val selectionState = manager.a_3
        val layoutResult = manager.b.b() ?: return
        val layout = layoutResult.b

        manager.y(handle, d2.a_2.i(dragBegin.element, dragTotal.element))

        // Only the dragged handle follows the pointer; the other one keeps its current offset.
        val startOffset = if (isStartHandle) {
            layout.g(manager.m())
        } else {
            (selectionState.d().d shr 32).toInt()
        }
        // The packed selection keeps the start in its upper 32 bits and the end in its lower 32,
        // so (5 shl 32) or 9 yields start 5 and end 9.
        val endOffset = if (isStartHandle) {
            (selectionState.d().d and 0xffffffffL).toInt()
        } else {
            layout.g(manager.m())
        }

        val previousSelection = selectionState.d().d
        val newSelection = manager.z(selectionState.d(), startOffset, endOffset, isStartHandle, b1.z_2.h, false, false)
        // The new selection is skipped only when the previous one fails h3.t0_2.d and the new one
        // passes it.
        if (h3.t0_2.d(previousSelection) || !h3.t0_2.d(newSelection)) {
            selectionState.j(newSelection)
        }
    }
}
