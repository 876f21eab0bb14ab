package shimmer

import androidx.compose.ui.Modifier
import app.ui.placeholder.loadingPlaceholder

/** The loading placeholder (app.ui.placeholder) under this package's name. */
fun Modifier.loadingShimmer(visible: Boolean): Modifier = loadingPlaceholder(visible)
