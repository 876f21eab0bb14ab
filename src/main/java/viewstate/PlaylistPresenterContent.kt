package viewstate

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import app.di.AnalyticsTracker
import app.insets.WindowInsets2
import app.ui.ViewStateScreen
import colors.parseColor
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemColor
import com.lansano.rap.em.app.api.entities.getThemeColor
import playlist.ui.PlaylistPresenter
import playlist.ui.ViewState

/**
 * The playlist presenter's screen: [content] with its current state, the system bars' insets in pixels and the
 * state's theme of each program type.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PlaylistPresenterContent(
    viewModel: PlaylistPresenter,
    viewStateService: AnalyticsTracker,
    content: @Composable (ViewState, WindowInsets2, Map<PlaylistType, Int>) -> Unit,
) {
    ViewStateScreen(viewModel, viewStateService) { state ->
        val density = LocalDensity.current
        val bars = WindowInsets.systemBars
        content(state, WindowInsets2(top = bars.getTop(density), bottom = bars.getBottom(density)), state.uiThemeMap as Map<PlaylistType, Int>)
    }
}

/** The colour of [colors] for the current light or dark mode; the theme's primary colour when there is none. */
@Composable
fun resolveColor(colors: List<SystemColor>?): Color =
    parseColor(colors?.getThemeColor(isSystemInDarkTheme()), MaterialTheme.colorScheme.primary)
