package app.ui.support

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** The R8 hub il.a0_2 under another package: Font and sp (see there). */
object a0_2 {
    /** Font(resId, weight, style) with its $default mask (see il.a0_2.a) */
    @JvmStatic fun a(resId: Int, weight: FontWeight?, default: Int): Font = il.a0_2.a(resId, weight, default)
    /** Int.sp, packed */
    @JvmStatic fun s(value: Int): Long = il.a0_2.s(value)
    /** Double.sp, packed */
    @JvmStatic fun r(value: Double): Long = il.a0_2.r(value)
}
