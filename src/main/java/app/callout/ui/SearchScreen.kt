/*
 * Draws the search filter list screen: a scaffold whose top bar offers back and clear-all, and
 * whose body lists filter rows built from the view model's state. SearchScreen wires in the view
 * model. FilterListContent derives the accent color and labels from the state, and
 * FilterListScaffold places the top bar around the body. FilterListItem is the shared row, showing
 * a title, an optional subtitle and either a check mark or a fixed icon. Leaving the screen marks
 * the newest search callout as viewed.
 */
package app.callout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.di.AnalyticsTracker
import app.search.SearchViewModel
import app.search.SearchViewState
import app.theme.AppTheme as CustomColorsDefaults
import com.lansano.rap.em.app.logic.search.FilterByType

@Composable
fun FilterListDivider() {
    HorizontalDivider(thickness = 1.dp, color = CustomColorsDefaults.colors().divider)
}

/**
 * Row for one filter. A null checked means the row has no selection state, while true or false
 * makes it a selectable row.
 */
@Composable
fun FilterListItem(
    modifier: Modifier = Modifier,
    tint: Color,
    title: String,
    subtitle: String? = null,
    checked: Boolean? = null,
    onClick: () -> Unit,
) {
    // clickable comes first in the modifier chain, so the whole row, padding included, reacts to
    // taps.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .background(CustomColorsDefaults.colors().surface)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 16.dp)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title takes weight 1 and a subtitle takes weight 2. With 300 dp left after the icon,
        // the title gets 100 dp and the subtitle 200 dp; without a subtitle, the title takes all
        // of it.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = CustomColorsDefaults.colors().textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp,
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.weight(2f).align(Alignment.CenterVertically),
                color = CustomColorsDefaults.colors().textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // Rows without a checked state show a fixed icon in the secondary text color instead of a
        // check mark.
        if (checked == null) {
            Icon(
                painter = painterResource(2131231070),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp),
                tint = CustomColorsDefaults.colors().textSecondary,
            )
        } else {
            // The check mark keeps its space and is only shown when checked
            Icon(
                painter = painterResource(2131231292),
                contentDescription = null,
                modifier = Modifier.alpha(if (checked) 1f else 0f),
                tint = tint,
            )
        }
    }
}

@Composable
fun FilterListScaffold(
    modifier: Modifier = Modifier,
    topBarTitle: String,
    accentColor: Color,
    onBackPressed: () -> Unit,
    onClearFilters: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The padding the scaffold reserves for the top bar is handed to content, which must apply it
    // to avoid drawing under the bar.
    Scaffold(
        topBar = {
            FilterListTopBar(
                title = topBarTitle,
                onBackPressed = onBackPressed,
                onClearFilters = onClearFilters,
                accentColor = accentColor,
            )
        },
    ) { paddingValues ->
        content(paddingValues)
    }
}

@Composable
fun FilterListContent(
    state: SearchViewState,
    insets: ScreenInsets,
    onBackPressed: () -> Unit,
    onClearFilters: () -> Unit,
    onOpenFilters: (FilterByType) -> Unit,
    onSelectFilter: (FilterItem) -> Unit,
) {
    // The accent color and both labels are worked out from the state on each recomposition and
    // passed to FilterListBody along with the state.
    val accentColor = accentColor(state.accent)
    val selectedLabel = filterLabel(state.selectedFilters)
    val categoriesLabel = filterLabel(state.selectedCategories)
    val title = stringResource(2132017848)
    FilterListScaffold(
        topBarTitle = title,
        accentColor = accentColor,
        onBackPressed = onBackPressed,
        onClearFilters = onClearFilters,
    ) { paddingValues ->
        FilterListBody(
            paddingValues = paddingValues,
            insets = insets,
            state = state,
            accentColor = accentColor,
            onOpenFilters = onOpenFilters,
            selectedLabel = selectedLabel,
            onSelectFilter = onSelectFilter,
            categoriesLabel = categoriesLabel,
        )
    }
}

/**
 * Clearing and toggling callbacks go straight to the view model, while opening a filter list is
 * left to the caller.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel,
    viewStateService: AnalyticsTracker,
    onBackPressed: () -> Unit,
    onOpenFiltersList: (FilterByType) -> Unit,
) {
    // Because the effect is keyed on Unit, it starts only once, when the screen enters
    // composition, and does nothing at that point. Its SearchStateDisposer with mode 0 runs only
    // when the screen leaves.
    DisposableEffect(Unit) {
        SearchStateDisposer(viewModel = viewModel, mode = 0)
    }
    ViewStateScreen(viewModel, viewStateService) { state: SearchViewState, insets: ScreenInsets ->
        FilterListContent(
            state = state,
            insets = insets,
            onBackPressed = onBackPressed,
            onClearFilters = { viewModel.clearFilters() },
            onOpenFilters = onOpenFiltersList,
            onSelectFilter = { filter -> viewModel.toggleFilter(filter) },
        )
    }
}
