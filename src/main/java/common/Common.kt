package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker
import app.feed.ui.ThumbnailImage
import app.ui.base.StatefulViewModel
import compose.lowered.callComposable
import compose.lowered.packed

// Shared parts that the cards (app/feed/ui/FeedItemScreens.kt) and the lowered screens call under these names.

/** A collection card's cover: the rows' thumbnail at [width] x [height] dp with no artwork, placeholder while loading. */
@Composable
fun CoverPlaceholder(url: String?, isLoading: Boolean, isAvailable: Boolean, width: Int, height: Int) = ThumbnailImage(
    url = url ?: "", isLoading = isLoading, isAvailable = isAvailable, isLarge = true,
    imageHeight = height.dp, imageWidth = width.dp, lockIconSize = 24.dp,
)

/**
 * app.ui.ViewStateScreen as lowered code calls it: [content] is a composable lambda of the state and the screen's
 * insets.
 */
@Suppress("UNCHECKED_CAST")
fun ViewStateScreen(
    viewModel: StatefulViewModel<*>, viewStateService: AnalyticsTracker, content: Function4<*, *, *, *, *>,
    composer: Composer, changed: Int,
) = callComposable(composer, 0) {
    val body = compose.lowered.lambdaOf<(Any?, Any?, Composer, Int) -> Any?>(content)
    app.ui.ViewStateScreen(viewModel as StatefulViewModel<Any>, viewStateService) { state, insets ->
        body(state, insets, currentComposer, 0)
    }
}

/** A theme colour string as a packed Color (app.theme.parseColor); the composer is the caller's. */
fun resolveColor(color: String?, composer: Composer): Long = app.theme.parseColor(color).packed()
