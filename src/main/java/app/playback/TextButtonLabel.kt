/*
 * Renders a 16 sp text label showing one entry of speeds, formatted by formatSpeed with true, and
 * picks the entry by kind. Kind 0 shows the first entry, start-aligned with 42 dp horizontal
 * padding. Kind 1 shows the last entry, end-aligned with the same padding. Every other kind shows
 * the entry at index 2, unpadded and with default alignment. The companion holds shared instances
 * for kinds 0 and 1.
 */
package app.playback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.currentCustomColors

class TextButtonLabel(
    private val kind: Int,
) {
    /**
     * The operator form lets an instance be called like a function, as label(rowScope), inside
     * composable content.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        when (kind) {
            0 -> {
                // speeds must be non-empty, or first() throws NoSuchElementException.
                Text(
                    text = formatSpeed(speeds.first(), true),
                    modifier = Modifier.padding(horizontal = 42.dp),
                    color = currentCustomColors.textColor,
                    fontSize = 16.sp,
                    fontWeight = l3.s_2.c,
                    textAlign = TextAlign.Start,
                )
            }

            1 -> {
                // last() has the same non-empty requirement as first().
                Text(
                    text = formatSpeed(speeds.last(), true),
                    modifier = Modifier.padding(horizontal = 42.dp),
                    color = currentCustomColors.textColor,
                    fontSize = 16.sp,
                    fontWeight = l3.s_2.c,
                    textAlign = TextAlign.End,
                )
            }

            else -> {
                // Index 2 is fixed whatever the size: with five speeds this is the third entry.
                // Fewer than three entries throws IndexOutOfBoundsException.
                Text(
                    text = formatSpeed(speeds[2], true),
                    color = currentCustomColors.textColor,
                    fontSize = 16.sp,
                    fontWeight = l3.s_2.c,
                )
            }
        }
    }

    companion object {
        /**
         * Only kinds 0 and 1 have shared instances; the index-2 variant needs a new
         * TextButtonLabel with any other kind.
         */
        val FIRST_LABEL = TextButtonLabel(0)
        val LAST_LABEL = TextButtonLabel(1)
    }
}
