package viewstate

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalDensity
import app.insets.WindowInsets2
import app.theme.appColors
import app.ui.ViewStateScreen
import app.ui.base.StatefulViewModel
import app.ui.color.rememberHexColor
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.getThemeColor
import layout.ScreenInsets

/** Shows [content] with the view model's current state and the screen's insets (app.ui.ViewStateScreen's, in dp). */
@Composable
fun <S : Any> ViewStateContainer(
    viewModel: StatefulViewModel<S>,
    viewStateService: ViewStateService,
    content: @Composable (S, ScreenInsets) -> Unit,
) {
    val density = LocalDensity.current
    ViewStateScreen(viewModel, viewStateService) { state: S, insets: WindowInsets2 ->
        content(state, with(density) { ScreenInsets(insets.top.toDp(), insets.bottom.toDp()) })
    }
}

/** The profile badge's colour: the theme's brand colour for the current mode, else the accent. */
@Composable
fun badgeColor(systemColors: SystemColors?): Color {
    val hex = systemColors?.systemColorBrandPrimary?.getThemeColor(isSystemInDarkTheme())
    return rememberHexColor(hex).takeOrElse { appColors().accent }
}
