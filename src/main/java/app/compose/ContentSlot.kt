/*
 * Draws one of two composable slots picked by kind, and Compose calls it as a (scope, Composer,
 * changed) lambda wrapped in callComposable. For kind 4, the selected index and the colour are
 * read from their states on each call, so a change in either recomposes the indicator.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.lowered.callComposable

/**
 * The episodes tab's composable slots: kind 4 the tab row's indicator under the selected tab ([first] its index,
 * [second] its colour), kind 5 the loading overlay over the content ([second] the scaffold's padding).
 */
class ContentSlot(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?, Composer, Int) -> Unit {
    /**
     * The casts are unchecked: if kind and the arguments do not match, a ClassCastException is
     * thrown during composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = callComposable(composer, 0) {
        // Any kind other than 4 draws the overlay, not only 5.
        when (kind) {
            4 -> {
                // The scope is the tab row's list of tab positions, which it passes to its
                // indicator lambda.
                val tabPositions = scope as List<TabPosition>
                val selected = (first as MutableIntState).intValue
                // An index outside the list draws no indicator, so tabPositions[selected] never
                // throws. With three tabs, both -1 and 3 are skipped.
                if (selected in tabPositions.indices) {
                    // Color.Unspecified means no colour was chosen, and the theme's primary colour
                    // is used instead.
                    val color = (second as MutableState<Color>).value
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(tabPositions[selected]),
                        color = if (color == Color.Unspecified) MaterialTheme.colorScheme.primary else color,
                    )
                }
            }
            else -> Box(
                Modifier.fillMaxSize().padding(second as PaddingValues).background(MaterialTheme.colorScheme.surface),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        }
    }
}
