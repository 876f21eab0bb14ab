package app.geometry

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

object PaddingOps {
    /** Two paddings added side by side (foundation's PaddingValues.plus): dimens' combine. */
    @JvmStatic fun combine(first: PaddingValues, second: PaddingValues): PaddingValues = dimens.combine(first, second)

    /** [px] pixels in dp (its Float), at the composition's density. */
    @JvmStatic fun toDp(px: Int, composer: Composer): Float = px / composer.consume(LocalDensity).density

    /** Modifier.padding(paddingValues) (foundation's PaddingKt, whose facade Kotlin source cannot name). */
    @JvmStatic fun padding(modifier: Modifier, paddingValues: PaddingValues): Modifier = modifier.padding(paddingValues)

    /** PaddingValues(start, top, end, bottom) as R8 left it: the start and [bottom] given, `default` bits 0-2 start, top, end. */
    @JvmStatic fun paddingValues(start: Float, bottom: Float, default: Int): PaddingValues =
        PaddingValues(start = Dp(if (default and 1 == 0) start else 0f), bottom = Dp(bottom))

    /** PaddingValues(horizontal, vertical): `default` bit 0 horizontal, 1 vertical. */
    @JvmStatic fun symmetricPaddingValues(horizontal: Float, vertical: Number, default: Int): PaddingValues = PaddingValues(
        horizontal = Dp(if (default and 1 == 0) horizontal else 0f), vertical = Dp(if (default and 2 == 0) vertical.toFloat() else 0f),
    )
}

/** foundation's SizeKt, under the invented holder of the lowered video list. */
object SizeOps {
    /** Modifier.fillMaxSize() (the FillElement that fills both ways). */
    @JvmField val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()
}
