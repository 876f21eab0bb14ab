/*
 * Converts a pixel inset to a Dp value under the current density, and merges two PaddingValues
 * edge by edge: 8dp top plus 16dp top gives 24dp.
 */
package dimens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import compose.lowered.callComposableValue

/** A bottom inset in pixels as Dp (its Float value), in the composition's density. */
fun bottomPaddingOf(bottomInset: Int, composer: Composer): Float =
    callComposableValue(composer) { with(LocalDensity.current) { bottomInset.toDp().value } }

/** The two paddings added side by side. */
fun combine(first: PaddingValues, second: PaddingValues): PaddingValues = object : PaddingValues {
    // Left and right receive the layout direction, so each padding resolves its own start and end
    // sides before the sum.
    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp =
        first.calculateLeftPadding(layoutDirection) + second.calculateLeftPadding(layoutDirection)
    override fun calculateTopPadding(): Dp = first.calculateTopPadding() + second.calculateTopPadding()
    override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp =
        first.calculateRightPadding(layoutDirection) + second.calculateRightPadding(layoutDirection)
    // Each edge is recomputed on every call, so the sum follows any later change in either
    // padding.
    override fun calculateBottomPadding(): Dp = first.calculateBottomPadding() + second.calculateBottomPadding()
}

