/*
 * Draws one text label in a style chosen by mode, wrapped as ComposableContent so callers pick a
 * look by number. Modes 0, 1, 3 and the default use Compose Text with fixed sizes and colors taken
 * from resources or ColorDefaults, while mode 2 hosts a platform TextView instead. The scope
 * passed to render is read only by mode 2, where it supplies the padding.
 */
package app.ui3

import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.ComposableContent
import app.core.ColorDefaults
import java.util.Locale

/**
 * mode defaults to 2, so a ButtonLambda built from just a label needs a PaddingValues scope when
 * rendered.
 */
internal class ButtonLambda(
    private val label: String, private val mode: Int = 2
) : ComposableContent {
    @Composable
    override fun render(scope: Any?) {
        when (mode) {
            0 -> {
                Text(
                    text = label,
                    color = colorResource(2131099776),
                    fontSize = 14.sp
                )
            }

            // The only mode that pads its own Text, 16 dp sideways and 12 dp vertically, in the
            // primary text color.
            1 -> {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = ColorDefaults.colors().primaryText,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            2 -> {
                // The label is applied to the hosted view on every update.
                Box(modifier = Modifier.padding(scope as PaddingValues)) {
                    // fillMaxSize lets the TextView take the whole padded area of the Box.
                    AndroidView(
                        factory = { ctx -> TextView(ctx) },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> view.text = label }
                    )
                }
            }

            3 -> {
                // Locale.ROOT keeps the uppercase mapping the same whatever the device locale, so
                // "title" becomes "TITLE" everywhere.
                Text(
                    text = label.uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = ColorDefaults.colors().buttonText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.5.sp,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
            }

            else -> {
                // Every mode outside 0 to 3 lands here: a full-width caption in the secondary text
                // color with 16 dp above and 8 dp below.
                Text(
                    text = label,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp,
                    color = ColorDefaults.colors().secondaryText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp, bottom = 8.dp)
                )
            }
        }
    }
}
