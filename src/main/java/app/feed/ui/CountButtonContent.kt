/*
 * Builds row content that shows a count as small, bold, uppercase text in the given color.
 */
package app.feed.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The count both picks the plural form and fills its format argument, so 1 and 5 can get different
 * wording; uppercase() applies to the whole formatted string.
 */
fun countButtonContent(
    count: Int,
    txt: Color,
): @Composable RowScope.() -> Unit = {
    Text(
        text = pluralStringResource(2131886085, count, count).uppercase(),
        color = txt,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp,
        lineHeight = 14.sp,
    )
}
