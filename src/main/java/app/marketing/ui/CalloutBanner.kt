/*
 * Draws a marketing callout as a padded column of title, description and button label on a rounded
 * background. Every string and colour comes from the caller.
 */
package app.marketing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A marketing callout: its title, description and button label in their colours on its background; a tap calls [onClick] when [isClickable]. */
@Composable
fun calloutBanner(
    modifier: Modifier,
    backgroundColor: Color,
    title: String,
    titleColor: Color,
    buttonTitle: String,
    buttonColor: Color,
    description: String,
    descriptionColor: Color,
    isClickable: Boolean,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so taps anywhere in the rounded area, including the 16 dp
    // padding, reach onClick. When isClickable is false, taps do nothing.
    Column(
        modifier
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .clickable(enabled = isClickable, onClick = onClick)
            .padding(16.dp)
    ) {
        Text(title, color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(description, Modifier.padding(top = 4.dp), color = descriptionColor, fontSize = 14.sp)
        // The button label is plain bold text, not a separate button, so it has no tap target of
        // its own. A tap on it counts as a tap on the whole banner.
        Text(buttonTitle, Modifier.padding(top = 8.dp), color = buttonColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
