package ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker
import app.ui.base.StatefulViewModel
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import colors.parseColor
import com.lansano.rap.em.app.api.entities.SystemColor
import com.lansano.rap.em.app.api.entities.getThemeColor
import insets.ScreenInsets
import kotlinx.coroutines.flow.Flow

/** Hands each event of [events] to [onEvent] while composed (the one-time effects of a screen's view model). */
@Composable
fun <T> CollectEvents(events: Flow<T>, onEvent: (T) -> Unit) {
    val handler = rememberUpdatedState(onEvent)
    LaunchedEffect(events) {
        events.collect { handler.value(it) }
    }
}

/**
 * Shows [content] for a screen's view model with the insets of the system bars. The view-state service has no
 * members yet, so it is only taken.
 */
@Composable
fun ViewStateContainer(
    viewModel: StatefulViewModel<*>,
    viewStateService: AnalyticsTracker,
    content: @Composable (ScreenInsets) -> Unit
) {
    val padding = WindowInsets.systemBars.asPaddingValues()
    content(ScreenInsets(padding.calculateTopPadding(), padding.calculateBottomPadding()))
}

/**
 * An SVG image from [source] (a URL), through Coil's SVG decoder. One that its parent does not size takes the logo's
 * 208 × 64 dp of the first commit's login (so it never fills the column while it loads or fails); one that fills
 * its parent, as the background art does, keeps the parent's size.
 */
@Composable
fun SvgImage(source: String, modifier: Modifier) {
    val request = ImageRequest.Builder(LocalContext.current).data(source).decoderFactory(SvgDecoder.Factory()).build()
    AsyncImage(model = request, contentDescription = null, modifier = modifier.size(208.dp, 64.dp))
}

/** The colour of [colors] for the current light or dark mode; the theme's primary colour when there is none. */
@Composable
fun resolveColor(colors: List<SystemColor>?): Color =
    parseColor(colors?.getThemeColor(isSystemInDarkTheme()), MaterialTheme.colorScheme.primary)
