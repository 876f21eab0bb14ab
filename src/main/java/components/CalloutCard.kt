/*
 * Draws a full-width card on a rounded 8 dp background in backgroundColor, stacking a bold title,
 * the description 4 dp below it, and a text button that calls onClick.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A rounded callout in [backgroundColor]: its title, description and a button ([onClick]). */
@Composable
fun CalloutCard(
    modifier: Modifier,
    backgroundColor: Color,
    title: String,
    titleColor: Color,
    buttonTitle: String,
    buttonColor: Color,
    description: AnnotatedString,
    descriptionColor: Color,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, and the background is applied before the padding so the
    // colour also fills the 16 dp inset around the content.
    Column(modifier.fillMaxWidth().background(backgroundColor, RoundedCornerShape(8.dp)).padding(16.dp)) {
        Text(title, color = titleColor, fontWeight = FontWeight.Bold)
        // Spans in the AnnotatedString keep their own styles; descriptionColor applies only where
        // a span sets no colour.
        Text(description, Modifier.padding(top = 4.dp), color = descriptionColor)
        TextButton(onClick = onClick) { Text(buttonTitle, color = buttonColor) }
    }
}
