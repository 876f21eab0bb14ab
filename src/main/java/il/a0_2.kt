package il

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import compose.lowered.packed
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/** R8 hub: the members of ui-text's Font and ui-unit's TextUnit helpers that lowered code calls. */
object a0_2 {
    /**
     * Font(resId, weight, style) with its $default mask: bit 1 weight (Normal), bit 2 style (Normal). R8 dropped the
     * style parameter: the one caller that gives it (mask 8) gives the italic face, so a given style is Italic.
     */
    @JvmStatic fun a(resId: Int, weight: FontWeight?, default: Int): Font = Font(
        resId, if (default and 2 != 0) FontWeight.Normal else weight!!,
        if (default and 4 != 0) FontStyle.Normal else FontStyle.Italic,
    )
    /** Int.sp, packed (TextUnit is a value class over Long). */
    @JvmStatic fun s(value: Int): Long = value.sp.packed()
    /** Double.sp, packed */
    @JvmStatic fun r(value: Double): Long = value.sp.packed()
    /** Continuation.intercepted() */
    @JvmStatic fun <T> u(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
