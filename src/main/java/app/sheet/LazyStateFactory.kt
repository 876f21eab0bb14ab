/*
 * Builds a new SheetStateHolder from the captured settings each time it is invoked, so no instance
 * is shared between calls.
 */
package app.sheet

import androidx.compose.ui.unit.Density

class LazyStateFactory(
    val skipPartiallyExpanded: Boolean,
    val density: Density,
    val initialValue: SheetValue,
    val confirmValueChange: (SheetValue) -> Boolean
) : () -> Any {

    override fun invoke(): Any {
        return SheetStateHolder(skipPartiallyExpanded, density, initialValue, confirmValueChange)
    }
}
