package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.theme.ThemeTextStyles

/**
 * Sets [content] as this view's composition inside the app's theme (ThemeTextStyles.styledText: the light or dark
 * colour scheme and CustomColors as the system's dark mode says, and the app's typography). The first commit's
 * screens set their content through it (hg.f_2.I).
 */
fun ComposeView.setThemedContent(content: @Composable () -> Unit) = setContent {
    ThemeTextStyles.styledText(0, currentComposer, t1.c_2.c(-1610508128, content), false)
}
