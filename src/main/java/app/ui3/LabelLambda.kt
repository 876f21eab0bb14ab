/*
 * Renders a small piece of content whose kind depends on mode: modes 0 and 1 treat value as a
 * String and draw it in the given color, and any other mode treats value as a click callback for a
 * back-arrow IconButton tinted with that color.
 */
package app.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.compose.ComposableContent
import java.util.Locale

/**
 * value is untyped, so the type it must have follows from mode; a mismatch only fails at render
 * time with a ClassCastException.
 */
internal class LabelLambda(
    private val value: Any, private val color: Color, private val mode: Int
) : ComposableContent {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun render(scope: Any?) {
        when (mode) {
            0 -> {
                Text(text = value as String, color = color, fontSize = 14.sp)
            }

            1 -> {
                // Uppercasing with Locale.ROOT gives the same result on every device locale, and
                // includeFontPadding = false drops the platform's extra font padding around the
                // text.
                Text(
                    text = (value as String).uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.bodySmall.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp,
                    letterSpacing = 0.5.sp,
                    color = color,
                )
            }

            else -> {
                // The arrow is auto-mirrored, so it points the other way in right-to-left layouts;
                // with contentDescription null, accessibility services get no label for it.
                IconButton(onClick = value as () -> Unit) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = color
                    )
                }
            }
        }
    }
}
