package app.ui

import androidx.compose.ui.Modifier
import app.ui.support.loadingPlaceholder

/** While [visible] (the playlist rows' loading flag), the loading placeholder in place of the content. */
fun Modifier.selectionHighlight(visible: Boolean): Modifier = loadingPlaceholder(visible)
