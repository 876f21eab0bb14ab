package app.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.appColors
import com.lansano.rap.em.app.R
import ui.SvgImage

/**
 * The playlist header's collapsing top bar (the playlist screen's `TextLabel`, found in no file): [title] on
 * [containerColor] with the theme's [backgroundSvg] behind it, [expandedBarColor] over them while expanded and
 * [collapsedColor] once [scrollBehavior] collapses it; the back arrow runs [onNavigationClick], [actions] sit at its
 * end. [topInset] is the status bar's height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextLabel(
    modifier: Modifier,
    scrollBehavior: TopAppBarScrollBehavior,
    topInset: Dp,
    containerColor: Color,
    collapsedColor: Color,
    backgroundSvg: String,
    title: String,
    expandedBarColor: Color,
    onNavigationClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    Box(modifier.background(containerColor)) {
        if (backgroundSvg.isNotEmpty()) SvgImage(backgroundSvg, Modifier.matchParentSize())
        LargeTopAppBar(
            title = { Text(title) },
            navigationIcon = {
                IconButton(onClick = onNavigationClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.admin_playlists_navigate_up))
                }
            },
            actions = actions,
            windowInsets = WindowInsets(top = topInset, bottom = 0.dp),
            colors = TopAppBarDefaults.largeTopAppBarColors(
                containerColor = expandedBarColor,
                scrolledContainerColor = collapsedColor,
                titleContentColor = appColors().primaryText,
                navigationIconContentColor = appColors().primaryText,
                actionIconContentColor = appColors().primaryText,
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}
