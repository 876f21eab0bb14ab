package app.ui.support

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.support.toZonedDateTime
import app.theme.appColors
import com.google.firebase.Timestamp
import compose.lowered.colorOf
import java.time.ZonedDateTime

// Small parts of the rows' and menus' toolkit (app/feed/ui/ScreenRenderer.kt), found in no file: written from
// their calls.

/** One entry of an item's menu: its label, whether a divider follows it, and what a tap does. */
class MenuEntry(val text: String, val hasDivider: Boolean, val onClick: () -> Unit)

/** An item's menu: its entries in order, each followed by a divider where it asks for one. */
@Composable
fun ActionsDropdownMenu(expanded: Boolean, items: List<MenuEntry>, onDismissRequest: () -> Unit) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismissRequest) {
        items.forEach { entry ->
            DropdownMenuItem(text = { Text(entry.text) }, onClick = entry.onClick)
            if (entry.hasDivider) HorizontalDivider()
        }
    }
}

/** A download's progress as a small ring, turning without end while the download is queued. */
@Composable
fun DownloadProgressIndicator(modifier: Modifier, isQueued: Boolean, progress: () -> Float) {
    Box(modifier) {
        if (isQueued) CircularProgressIndicator(strokeWidth = 2.dp)
        else CircularProgressIndicator(progress = progress, strokeWidth = 2.dp)
    }
}

/** Listening progress, [progress] in percent, as a bar in [color] over [trackColor]. */
@Composable
fun ProgressBar(modifier: Modifier, progress: Float, trackColor: Color, color: Color) {
    LinearProgressIndicator(
        progress = { progress / 100f },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
    )
}

/** While [isLoading], the element is drawn as a block in the theme's skeleton colour instead of its content. */
fun Modifier.loadingPlaceholder(isLoading: Boolean): Modifier =
    if (!isLoading) this
    else this.clip(androidx.compose.foundation.shape.RoundedCornerShape(4.dp)).drawWithContent {
        drawRect(SkeletonColor)
    }

private val SkeletonColor = Color(0xFFD9D9D9)

/** A publish date as the rows format it (ZonedDateTime in the device's zone). */
fun parseDate(timestamp: Timestamp): ZonedDateTime = timestamp.toZonedDateTime()
