/*
 * Lays out the collapsing header of the playlist search screen as three layers inside a
 * collapsing-toolbar scope. The layers are a themed background with an SVG image, a large parallax
 * title, and a pinned row with the search bar and an animated count badge. The image and the title
 * fade with the toolbar's progress. The title box and the pinned column write their measured
 * heights into the caller's headerImageHeight and searchBarHeight states, and the background image
 * reads headerImageHeight back for its own height. Query, focus, list and search-activity state
 * belong to the caller and are only forwarded to PlaylistSearchBar.
 */
package app.callout.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import details.PlaylistDetailsState
import effects.gradientOverlay
import insets.SystemBarsInfo
import kotlinx.coroutines.CoroutineScope
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope
import modifiers.borderSide
import theme.appColors
import util.pxToDp
import util.toColor

@Composable
fun CollapsingToolbarScope.PlaylistDetailsScreen(
    theme: PlaylistDetailsTheme,
    headerHeight: Dp,
    toolbarScaffoldState: CollapsingToolbarScaffoldState,
    density: Density,
    systemBars: SystemBarsInfo,
    headerImageHeight: MutableState<Dp>,
    searchBarHeight: MutableState<Dp>,
    selectionColors: TextSelectionColors,
    state: PlaylistDetailsState,
    accentColor: Color,
    focusRequester: FocusRequester,
    onQueryChange: (String) -> Unit,
    query: String,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    onSearch: (String) -> Unit,
    searchActiveState: MutableState<Boolean>,
    onCancelClick: () -> Unit,
    onClearClick: () -> Unit,
    onActionClick: () -> Unit,
    count: Int
) {
    // Parsed from the theme string by toColor. The same colour fills the header box behind the
    // image.
    val headerColor = theme.headerBackgroundColor.toColor()
    // Header background; falls back to 172.dp when no height is known yet
    Box(
        Modifier
            .background(headerColor, RectangleShape)
            .fillMaxWidth()
            .height(if (headerHeight == 0.dp) 172.dp else headerHeight)
    ) {
        // The image height follows headerImageHeight, which the title box below writes on every
        // size change, so after the first layout the image spans the title area. Alpha tracks the
        // toolbar progress, so the image is fully shown at progress 1 and invisible at 0.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(theme.headerBackgroundSvg)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = null,
            modifier = Modifier
                .height(headerImageHeight.value)
                .fillMaxWidth()
                .alpha(toolbarScaffoldState.toolbarState.progress)
                .gradientOverlay(listOf(Color(0x41000000), Color.Transparent)),
            contentScale = ContentScale.Crop
        )
    }
    // parallax() moves this box at a different rate from the collapse. On each layout change its
    // pixel height is converted with density and stored in headerImageHeight, which recomposes the
    // background image above.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .parallax()
            .graphicsLayer { alpha = toolbarScaffoldState.toolbarState.progress }
            .onSizeChanged { headerImageHeight.value = with(density) { it.height.toDp() } }
    ) {
        // The top padding clears the status bar, converted from pixels by pxToDp, plus 52.dp. For
        // example, a 24.dp status bar puts the title 76.dp from the top.
        Text(
            "Search",
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 16.dp)
                .padding(top = pxToDp(systemBars.statusBarHeight) + 52.dp, bottom = 8.dp),
            color = appColors().textPrimary,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.37.sp,
            lineHeight = 36.sp
        )
    }
    // pin() keeps this column fixed while the rest of the toolbar collapses. Its measured height
    // is published to searchBarHeight, and borderSide draws a 1.dp border in the divider colour.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = pxToDp(systemBars.statusBarHeight))
            .pin()
            .onSizeChanged { searchBarHeight.value = with(density) { it.height.toDp() } }
            .borderSide(1.dp, appColors().divider)
    ) {
        // animateContentSize animates the row's size when its children change size, for example
        // when the badge appears or disappears.
        Row(
            Modifier
                .fillMaxWidth()
                .animateContentSize()
                .padding(horizontal = 16.dp)
                .padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selection handles and highlight inside the search field use selectionColors instead
            // of the theme default.
            CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                PlaylistSearchBar(
                    accentColor,
                    focusRequester,
                    onQueryChange,
                    query,
                    coroutineScope,
                    listState,
                    onSearch,
                    searchActiveState,
                    state,
                    onCancelClick,
                    onClearClick
                )
            }
            // The badge is only composed while state.isActionVisible is true, and it enters and
            // leaves with AnimatedVisibility's default transition. PlaylistCountBadge is an
            // extension on AnimatedVisibilityScope, so it can only be called inside this block.
            AnimatedVisibility(visible = state.isActionVisible) {
                PlaylistCountBadge(onActionClick, state, accentColor, count, theme)
            }
        }
    }
}
