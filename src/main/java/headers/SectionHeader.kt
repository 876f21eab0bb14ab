/*
 * Draws a tappable section header: a full-width row whose weighted column stacks a bold title over
 * a pluralised count line. The caller's packed colour tints the title, with a theme fallback, and
 * loading disables the tap.
 */
package headers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors
import compose.lowered.callComposable
import compose.lowered.colorOf

/**
 * A section's header as lowered code calls it: its title in the section's colour and its count (plural
 * [countRes]); a tap on it calls [onClick] unless [isLoading]. `default` bit 0 takes the modifier's default.
 */
object SectionHeader {
    @JvmStatic fun render(
        modifier: Modifier?, title: String, count: Int, color: Long, isLoading: Boolean, countRes: Int, onClick: Function0<*>,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        // A packed colour that decodes to Unspecified counts as no colour given, so the title
        // takes the theme's primary text colour instead.
        val accent = colorOf(color).let { if (it == Color.Unspecified) appColors().textPrimary else it }
        // Clickable sits before padding, so the whole padded area takes the tap; while isLoading
        // is true the row still draws but ignores taps.
        Row(
            modifier = (modifier ?: Modifier).fillMaxWidth().clickable(enabled = !isLoading) { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = accent, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // count goes in twice, once to choose the plural form and once as the format
                // argument, so a count of 3 fills a %d slot with 3.
                Text(pluralStringResource(countRes, count, count), color = appColors().textSecondary, fontSize = 12.sp)
            }
        }
    }
}
