package app.text

import androidx.compose.ui.text.font.FontWeight

/** FontWeight under an invented holder. */
object FontWeights {
    /** The section headings' weight (FontWeight.SemiBold, a reading of the name). */
    @JvmField val HEADING: FontWeight = FontWeight.SemiBold
}
