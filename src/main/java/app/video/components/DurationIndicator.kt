package app.video.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import app.playback.actions.formatDuration
import app.video.ui.CanvasDrawer

/**
 * The video tile's duration label, which no version declares, written from its call (VideoCameraContent) and its
 * restart lambda (TimedLabelLambda): the length of [duration] seconds, underlined, at most [size] pixels wide.
 */
@Composable
fun DurationIndicator(modifier: Modifier, duration: Long, size: Float) {
    val maxWidth = with(LocalDensity.current) { size.toDp() }
    Box(modifier.widthIn(max = maxWidth)) {
        Text(
            formatDuration(duration), Modifier.drawBehind(CanvasDrawer(1.0f, Color.White)),
            color = Color.White, style = MaterialTheme.typography.labelLarge,
        )
    }
}

// The library's members under the names the video tile (source form, as decompiled) reads.

/** ConstraintLayoutBaseScope's helpers hash, which the tile compares before and after building its references. */
val ConstraintLayoutBaseScope.helpersHashCode: Int get() = ConstraintScopes.helpersHashCode(this)
/** Alignment.CenterVertically */
val Alignment.Companion.C: Alignment.Vertical get() = Alignment.CenterVertically
/** Color.White */
val Color.Companion.d: Color get() = Color.White
/** FontWeight.W500 */
val FontWeight.Companion.e: FontWeight get() = FontWeight.W500
/** ContentScale.Fit */
val ContentScale.Companion.b: ContentScale get() = ContentScale.Fit
/** Typography.bodySmall */
val Typography.l: TextStyle get() = bodySmall
