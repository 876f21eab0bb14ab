package app.ui.support

import androidx.compose.ui.unit.sp
import compose.lowered.packed

/** Text sizes under the UiHelpers hub's name (the hub itself stays out). */
object UiHelpers {
    /** value.sp, packed */
    @JvmStatic fun size(value: Int): Long = value.sp.packed()
}
