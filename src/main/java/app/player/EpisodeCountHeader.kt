/*
 * Renders the top of the spotlight episode list: a SpotlightHeader drawn with its own
 * text-selection colors, then a bold line stating how many items there are. Only the size of items
 * is read; the rows themselves are drawn elsewhere. ModifierHelper.withState ties the count text's
 * padded modifier to theme.headerState, so the count line's modifier depends on that header state.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ComposableContent
import app.ui.state.SpotlightUiState
import app.ui.support.ModifierHelper

internal class EpisodeCountHeader(
    private val headerCallback: TextSelectionColors,
    private val items: List<Any?>,
    private val theme: SpotlightUiState,
    private val color: Long,
    private val onClick: (Any?) -> Any?,
    private val state: MutableState<Any>
) : ComposableContent {
    @Composable
    override fun render(scope: Any?) {
        // The provider wraps only SpotlightHeader, so the custom selection colors reach the header
        // alone and the count Text after it uses the surrounding defaults.
        CompositionLocalProvider(LocalTextSelectionColors provides headerCallback) {
            SpotlightHeader(color = color, onClick = onClick, state = state)
        }
        // items.size is passed twice, once to pick the plural form and once as the format
        // argument, so 3 items select the English "other" form with 3 filled in.
        Text(
            text = pluralStringResource(
                2131886088, items.size, items.size
            ),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = ModifierHelper.withState(
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                theme.headerState
            )
        )
    }
}
