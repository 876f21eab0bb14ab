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

/** PaddingValues(start, top, end, bottom) (the library's PaddingValuesImpl), Dp as Float values. */
fun e1(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
    androidx.compose.foundation.layout.PaddingValues(
        androidx.compose.ui.unit.Dp(start), androidx.compose.ui.unit.Dp(top), androidx.compose.ui.unit.Dp(end), androidx.compose.ui.unit.Dp(bottom),
    )
