package app.ui

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidableCompositionLocal

/** The text fields' selection colours under an invented name. */
typealias ItemProvider = TextSelectionColors

/** LocalTextSelectionColors under an invented holder. */
object ItemProviders {
    @JvmField val LOCAL: ProvidableCompositionLocal<TextSelectionColors> = LocalTextSelectionColors
}
