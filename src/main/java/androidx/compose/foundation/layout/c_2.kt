package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** foundation-layout's SizeKt under its R8 name; Dp arguments come as their Float values. */
object c_2 {
    /** fillMaxWidth() (the library's FillElement, internal to it, is a Modifier) */
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    /** fillMaxHeight() */
    @JvmField val b: Modifier = Modifier.fillMaxHeight()
    /** fillMaxSize() */
    @JvmField val c: Modifier = Modifier.fillMaxSize()

    /** fillMaxWidth(fraction) */
    @JvmStatic fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    /** size(size) */
    @JvmStatic fun k(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    /** size(width, height) */
    @JvmStatic fun a(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
    /** height(height) */
    @JvmStatic fun d(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    /** defaultMinSize(minWidth, minHeight) with its $default mask (bit 0 minWidth, bit 1 minHeight: Unspecified). */
    @JvmStatic fun b(modifier: Modifier, minWidth: Float, minHeight: Float, default: Int): Modifier = modifier.defaultMinSize(
        if (default and 1 != 0) Dp.Unspecified else minWidth.dp, if (default and 2 != 0) Dp.Unspecified else minHeight.dp,
    )
    /** heightIn(min, max) with its $default mask (bit 0 min, bit 1 max: Unspecified). */
    @JvmStatic fun f(modifier: Modifier, min: Float, max: Float, default: Int): Modifier = modifier.heightIn(
        if (default and 1 != 0) Dp.Unspecified else min.dp, if (default and 2 != 0) Dp.Unspecified else max.dp,
    )
    /** wrapContentSize(align, unbounded) with its $default mask (bit 0 align: Center, bit 1 unbounded: false). */
    @JvmStatic fun r(modifier: Modifier, align: Alignment?, default: Int): Modifier =
        modifier.wrapContentSize(if (default and 1 != 0) Alignment.Center else align!!, false)
    /** wrapContentHeight() (its $default mask always sets both parameters: CenterVertically, not unbounded) */
    @JvmStatic fun q(modifier: Modifier, default: Int): Modifier = modifier.wrapContentHeight()
    /** size(size), the size given as a whole number of dp */
    @JvmStatic fun k(modifier: Modifier, size: Int): Modifier = modifier.size(size.dp)
}
