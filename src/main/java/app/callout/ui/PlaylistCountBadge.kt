/*
 * Draws a list icon button that calls onClick, with a small badge pinned near its top-end corner.
 * While the state has pending items the badge is a progress indicator. Otherwise it shows the item
 * count, but only when that count is positive.
 */
package app.callout.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import components.ProgressBadge
import components.TextBadge
import details.PlaylistDetailsState
import util.toColor

@Composable
internal fun AnimatedVisibilityScope.PlaylistCountBadge(
    onClick: () -> Unit,
    state: PlaylistDetailsState,
    accentColor: Color,
    count: Int,
    theme: PlaylistDetailsTheme
) {
    Box(contentAlignment = Alignment.Center) {
        IconButton(onClick = onClick) {
            Icon(Icons.Default.List, contentDescription = null)
        }
        // A progress indicator while items are pending, otherwise the count
        if (state.pendingItems.isNotEmpty()) {
            // The offset pulls the spinner inward from the corner and down. Its track uses the
            // accent colour at a quarter opacity.
            ProgressBadge(
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-4).dp, y = 12.dp),
                accentColor,
                accentColor.copy(alpha = 0.25f),
                8
            )
        } else if (count > 0) {
            // The digits are drawn in the header background colour on an accent-filled badge. A
            // count of zero or less hides the badge entirely.
            val textColor = theme.headerBackgroundColor.toColor()
            TextBadge(
                Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 0.dp, y = 10.dp),
                accentColor,
                count.toString(),
                textColor = textColor
            )
        }
    }
}
