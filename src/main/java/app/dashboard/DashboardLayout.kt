package app.dashboard

import com.lansano.rap.em.app.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import app.home.ViewState
import app.insets.WindowInsets2
import com.lansano.rap.em.app.api.entities.MarketingModal
import compose.lowered.callComposable
import compose.lowered.lambdaOf
import layout.ScreenInsets
import l1.q_2

/**
 * The dashboard's frame as its lowered body (DashboardScreenContent) calls it: HomeScaffold (ProfileComposables.kt), the
 * mini banner, the greeting and avatar ([onProfileClicked]), the snackbar host and the marketing modal's sheet (its
 * button [onMarketingModalClicked], its close [onMarketingModalDismissed]), around [content] (the feed, a composable
 * lambda), which scrolls. [insets] come in pixels; a null [modifier] or [placeholder] takes HomeScaffold's default.
 */
fun DashboardLayout(
    modifier: Modifier?, snackBarHostState: SnackbarHostState, state: ViewState, insets: WindowInsets2, placeholder: Painter?,
    onProfileClicked: () -> Unit, onMiniBannerClicked: () -> Unit, onMarketingModalClicked: (Any?) -> Unit,
    onMarketingModalDismissed: (Any?) -> Unit, content: Any, composer: q_2, changed: Int,
) = callComposable(composer, 0) {
    val screenInsets = with(LocalDensity.current) { ScreenInsets(insets.top.toDp(), insets.bottom.toDp()) }
    HomeScaffold(
        modifier = modifier ?: Modifier,
        snackBarHostState = snackBarHostState,
        state = state,
        insets = screenInsets,
        placeholder = placeholder ?: painterResource(R.drawable.placeholder_profile),
        onProfileClicked = onProfileClicked,
        onMiniBannerClicked = onMiniBannerClicked,
        onMarketingModalClicked = { modal: MarketingModal -> onMarketingModalClicked(modal) },
        onMarketingModalDismissed = { modal: MarketingModal -> onMarketingModalDismissed(modal) },
    ) {
        Column(Modifier.verticalScroll(rememberScrollState())) { lambdaOf<@Composable () -> Unit>(content)() }
    }
}
