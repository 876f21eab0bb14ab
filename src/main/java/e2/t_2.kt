package e2

import androidx.compose.ui.graphics.Color
import compose.lowered.colorOf
import compose.lowered.packed

/**
 * Color under its R8 name, as the object that lowered code reads its constants and static members from (Color is a
 * value class over Long: colours come and go packed). Kotlin files that use e2.t_2 as a type name Color instead.
 */
object t_2 {
    /** Color.Black */
    @JvmField val b: Long = Color.Black.packed()
    /** Color.White */
    @JvmField val d: Long = Color.White.packed()
    /** Color.Transparent */
    @JvmField val g: Long = Color.Transparent.packed()
    /** Color.Unspecified */
    @JvmField val h: Long = Color.Unspecified.packed()
    /** Color's $stable flag, which decompiled code reads before a member call */
    @JvmField val i: Int = 0

    /** Color.equals-impl0(a, b) */
    @JvmStatic fun c(a: Long, b: Long): Boolean = a == b
    /** Color.toString-impl(color) */
    @JvmStatic fun i(color: Long): String = colorOf(color).toString()
    /** Color.copy(alpha = alpha) */
    @JvmStatic fun b(alpha: Float, color: Long): Long = colorOf(color).copy(alpha = alpha).packed()
    /** Color.getAlpha-impl(color) */
    @JvmStatic fun d(color: Long): Float = colorOf(color).alpha
    /** Color(value): a packed colour as the Color (boxed where it goes into a state) */
    @JvmStatic operator fun invoke(value: Long): Color = colorOf(value)
}

/** Color's packed value under its R8 field name (`import e2.a`). */
val Color.a: Long get() = packed()
