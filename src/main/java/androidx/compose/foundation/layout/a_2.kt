package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** foundation-layout's PaddingKt under its R8 name; Dp arguments come as their Float values. */
object a_2 {
    /** padding(start, top, end, bottom) */
    @JvmStatic fun o(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
    /** padding(start, top, end, bottom) with its $default mask (a set bit leaves that side at 0). */
    @JvmStatic fun p(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
        modifier.padding(
            if (default and 1 != 0) 0.dp else start.dp, if (default and 2 != 0) 0.dp else top.dp,
            if (default and 4 != 0) 0.dp else end.dp, if (default and 8 != 0) 0.dp else bottom.dp,
        )
    /** padding(horizontal, vertical) */
    @JvmStatic fun m(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    /** padding(horizontal, vertical) with its $default mask (bit 0 horizontal, bit 1 vertical: 0). */
    @JvmStatic fun n(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
        modifier.padding(if (default and 1 != 0) 0.dp else horizontal.dp, if (default and 2 != 0) 0.dp else vertical.dp)
    /** padding(all) */
    @JvmStatic fun l(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    /** padding(paddingValues) */
    @JvmStatic fun k(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)
    /** PaddingValues(horizontal, vertical) with its $default mask (bit 0 horizontal, bit 1 vertical: 0). */
    @JvmStatic fun a(horizontal: Float, vertical: Float, default: Int): PaddingValues =
        PaddingValues(if (default and 1 != 0) 0.dp else horizontal.dp, if (default and 2 != 0) 0.dp else vertical.dp)
    /** PaddingValues(start = 0, top = 0, end, bottom) with its $default mask over the four (R8 kept end and bottom). */
    @JvmStatic fun c(end: Float, bottom: Float, default: Int): PaddingValues =
        PaddingValues(0.dp, 0.dp, if (default and 4 != 0) 0.dp else end.dp, if (default and 8 != 0) 0.dp else bottom.dp)
}
