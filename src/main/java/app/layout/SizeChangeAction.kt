package app.layout

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

/** A measured size (kind 13): its width goes to [width]. */
class SizeChangeAction(private val width: MutableIntState, private val kind: Int) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        width.intValue = size.width
    }
}
