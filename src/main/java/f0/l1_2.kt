package f0

/** The obfuscated name of foundation's RowScope (a Row's content receiver). */
typealias l1_2 = androidx.compose.foundation.layout.RowScope

/** PaddingValues under its R8 names. */
typealias e1 = androidx.compose.foundation.layout.PaddingValues
typealias d1 = androidx.compose.foundation.layout.PaddingValues

/** WindowInsets(left, top, right, bottom) in Dp (the library's FixedDpInsets), as Float values. */
fun z_2(left: Float, top: Float, right: Float, bottom: Float): androidx.compose.foundation.layout.WindowInsets =
    androidx.compose.foundation.layout.WindowInsets(
        androidx.compose.ui.unit.Dp(left), androidx.compose.ui.unit.Dp(top), androidx.compose.ui.unit.Dp(right), androidx.compose.ui.unit.Dp(bottom),
    )

/** PaddingValues(start, top, end, bottom) in Dp, as Float values (e1 is also the type's name). */
fun e1(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
    androidx.compose.foundation.layout.PaddingValues(
        androidx.compose.ui.unit.Dp(start), androidx.compose.ui.unit.Dp(top), androidx.compose.ui.unit.Dp(end), androidx.compose.ui.unit.Dp(bottom),
    )

/** PaddingValues.calculateTopPadding() under its R8 name, as the Dp's Float value. */
fun androidx.compose.foundation.layout.PaddingValues.c(): Float = calculateTopPadding().value
/** PaddingValues.calculateBottomPadding() under its R8 name, as the Dp's Float value. */
fun androidx.compose.foundation.layout.PaddingValues.a(): Float = calculateBottomPadding().value
/** foundation-layout's ColumnScopeInstance under its R8 name (internal to the library). */
object s_2 {
    @JvmField val a: androidx.compose.foundation.layout.ColumnScope = compose.lowered.Compiled.columnScope()
}
