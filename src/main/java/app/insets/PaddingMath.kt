package app.insets

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity
import compose.lowered.callComposableValue

/** Insets arithmetic under an invented holder. */
object PaddingMath {
    /** A length in pixels as dp (its Float value), at the composition's density. */
    @JvmStatic fun resolveHeight(pixels: Int, composer: Composer): Float =
        callComposableValue(composer) { with(LocalDensity.current) { pixels.toDp().value } }
}

/** PaddingValues.plus (foundation's paddings added side by side), under the insets holder. */
fun PaddingMath.plus(first: androidx.compose.foundation.layout.PaddingValues, second: androidx.compose.foundation.layout.PaddingValues) =
    app.geometry.PaddingOps.combine(first, second)
