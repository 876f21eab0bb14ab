package app.errors

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** A load error with its retry, as the episodes tab calls it: banner.ZenErrorBanner (same parameters and mask). */
fun ErrorView(
    modifier: Modifier?, icon: Any?, message: String?, title: String?, onRetry: (() -> Unit)?,
    composer: Composer, changed: Int, default: Int,
) = banner.ZenErrorBanner(modifier, icon, message, title, onRetry, composer, changed, default)
