/*
 * Captures the arguments of one contentSlot call and replays that call on the supplied Composer.
 * The incoming Int is ignored.
 */
package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentSlotLambda(
    val state: y3.w_2,
    val header: ComposableLambda,
    val options: SlotOptions,
    val modifier: Modifier,
    val enabled: Boolean,
    val expanded: Boolean,
    val content: ComposableLambda,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The flag mask passed on is a fixed constant, the same on every replay.
        contentSlot(
            state,
            header,
            options,
            modifier,
            enabled,
            expanded,
            content,
            p1,
            updateChangedFlags(1597489)
        )
    }
}
