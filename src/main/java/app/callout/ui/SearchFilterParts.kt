package app.callout.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dispatch2.SearchFiltersContent
import app.filters.TitledItem
import app.search.SearchViewState
import app.theme.appColors
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.logic.search.FilterByType
import compose.lowered.packed

// The filters screens' composables that the first commit's bodies call and no version declares, written from their
// calls: the top bar, the filters screen's body (SearchFiltersContent kind 2), a filters list's screen and its parts.

/** The filters screens' top bar: [title], a back button for [onBackPressed] and a clear button for [onClearFilters]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterListTopBar(title: String, onBackPressed: () -> Unit, onClearFilters: () -> Unit, accentColor: Color) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBackPressed) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.search_filters_back))
            }
        },
        actions = {
            TextButton(onClick = onClearFilters) { Text(stringResource(R.string.search_filters_clear), color = accentColor) }
        },
    )
}

/**
 * The filters screen under its top bar: the lowered body (SearchFiltersContent kind 2) with the sort orders, whose tap
 * goes to [onSelectFilter], and the filter types labelled with their chosen filters, whose tap goes to [onOpenFilters].
 */
@Composable
fun FilterListBody(
    paddingValues: PaddingValues,
    insets: ScreenInsets,
    state: SearchViewState,
    accentColor: Color,
    onOpenFilters: (FilterByType) -> Unit,
    selectedLabel: String,
    onSelectFilter: (FilterItem) -> Unit,
    categoriesLabel: String,
) {
    SearchFiltersContent(insets, state, accentColor.packed(), onSelectFilter, selectedLabel, onOpenFilters, categoriesLabel)
        .invoke(paddingValues, currentComposer, 0)
}

/**
 * A filters list of [filterType] (searchScreenContent's screen): under the filters screens' top bar, whose clear
 * deselects the type's chosen filters, the faculty list's search field, the chosen filters and the others that the
 * query matches. Opening it is reported through [onOpenFiltersList].
 */
@Composable
fun SearchFiltersScreen(
    state: SearchViewState,
    insets: ScreenInsets,
    filterType: FilterByType,
    onBackPressed: () -> Unit,
    onOpenFiltersList: (FilterByType) -> Unit,
    onFilterClick: (FilterItem) -> Unit,
    onQueryChange: (String) -> Unit,
    onClearAllClick: () -> Unit,
) {
    val accent = accentColor(state.accent)
    val focusManager = LocalFocusManager.current
    val selectionColors = TextSelectionColors(accent, accent.copy(alpha = 0.4f))
    val query = remember { mutableStateOf(state.facultyFiltersQuery) }
    LaunchedEffect(filterType) { onOpenFiltersList(filterType) }
    val all: List<TitledItem> = if (filterType == FilterByType.FACULTY) state.facultyFilters else state.programFilters
    val others = all.filter { !it.isSelected && it.title.contains(state.facultyFiltersQuery, ignoreCase = true) }
    val title = stringResource(if (filterType == FilterByType.FACULTY) R.string.search_filter_faculty else R.string.search_filter_program)
    FilterListScaffold(
        topBarTitle = title,
        accentColor = accent,
        onBackPressed = onBackPressed,
        onClearFilters = {
            all.filter { it.isSelected }.forEach(onFilterClick)
            onClearAllClick()
        },
        content = scaffoldContent(
            insets, filterType, selectionColors, accent, focusManager, onQueryChange, {}, state, onFilterClick, title,
            others, !state.isLoadingFaculty, query,
        ),
    )
}

/** A filters list's search field (SearchFiltersContent kind 3): the faculty list's only, over [expanded], its text. */
@Composable
fun FilterSearchBar(
    filterType: FilterByType,
    searchField: TextSelectionColors,
    accent: Color,
    focus: androidx.compose.ui.focus.FocusManager,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    expanded: MutableState<String>,
) {
    @Suppress("UNCHECKED_CAST")
    val text = expanded as MutableState<Any?>
    SearchFiltersContent(filterType, searchField, accent.packed(), focus, onQueryChange, onClear, text)
        .invoke(null, currentComposer, 0)
}

/** The chosen filters of [filterType], checked, in one rounded block (LazyItemContent's rows); a tap deselects. */
@Composable
fun LazyItemScope.SelectedFilters(filterType: FilterByType, state: SearchViewState, onItemClick: (FilterItem) -> Unit) {
    val all: List<TitledItem> = if (filterType == FilterByType.FACULTY) state.facultyFilters else state.programFilters
    val selected = all.filter { it.isSelected }
    val color = accentColor(state.accent).packed()
    Column(Modifier.padding(top = 16.dp)) {
        selected.forEachIndexed { index, filter ->
            key(filter.title) { LazyItemContent(selected, selected, color, true, onItemClick).invoke(this@SelectedFilters, index, currentComposer, 0) }
        }
    }
}

/** The title above the filters that are not chosen. */
@Composable
fun FilterSectionTitle(text: String) {
    Text(text, Modifier.padding(top = 20.dp, bottom = 8.dp), color = appColors().textSecondary, fontSize = 14.sp)
}

/** A filter that is not chosen, a rounded row of its own (LazyItemContent's); while [shouldAllowEntityClicks], a tap chooses it. */
@Composable
fun LazyItemScope.SearchResultCard(filter: FilterItem, accent: Color, shouldAllowEntityClicks: Boolean, onItemClick: (FilterItem) -> Unit) {
    val items = listOf(filter)
    val onClick: (FilterItem) -> Unit = if (shouldAllowEntityClicks) onItemClick else { _ -> }
    LazyItemContent(items, items, accent.packed(), false, onClick).invoke(this, 0, currentComposer, 0)
}

/** A length in pixels as dp, at the composition's density. */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }

/** The sum of two paddings, side by side. */
@Composable
operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    val direction = LocalLayoutDirection.current
    return PaddingValues(
        start = calculateStartPadding(direction) + other.calculateStartPadding(direction),
        top = calculateTopPadding() + other.calculateTopPadding(),
        end = calculateEndPadding(direction) + other.calculateEndPadding(direction),
        bottom = calculateBottomPadding() + other.calculateBottomPadding(),
    )
}

/** The content slots of the filters list's search field: its placeholder. */
object FieldSlots {
    @JvmField
    val content: @Composable () -> Unit = { Text(stringResource(R.string.search_faculty_hint)) }
}
