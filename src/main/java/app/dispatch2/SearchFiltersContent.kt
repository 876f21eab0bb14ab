package app.dispatch2

import app.actions.SimpleAction
import app.callbacks.ForwardingCallback
import app.composable.ComposableLambdas
import app.core.ComposeUtils
import app.core.Composer
import app.core.ComposerConstants
import app.core.MutableState
import app.core.end
import app.search.callouts
import app.search.sortOrder
import app.decor.Decorations
import app.feed2.SortOrder
import app.filters.FacultyFilterContent
import app.filters.FilterOptionRow
import app.filters.ProgressIndicatorOrSpacer
import app.graphics.Shapes
import app.holder.ColumnHolder
import app.search.SearchViewState as ViewState
import app.insets.PaddingMath
import app.keys.KeyHashes
import app.layout.Arrangements
import app.layout.ColumnPolicies
import app.layout.InnerPadding
import app.modifier.Alignments
import app.modifier.ModifierMaterializer
import app.modifier.ModifierRoot
import app.node.NodeSetters
import app.resources.StringResources
import app.scaffold.ScaffoldState
import app.scaffold.bottomBarHeight
import app.scroll.ScrollSupport
import app.shapes.RoundedShapes
import app.sheet.ThemeColors
import app.text.FontWeights
import app.sheet.TextLabel
import app.theme.Themes
import app.ui.ItemProvider
import app.ui.ItemProviders
import app.ui.support.UiHelpers
import app.widgets.Widgets
import app.widgets.lazyColumn
import app.insets.plus
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.getThemeCallout
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * Kinds 0, 2 and 3 of SearchScreenContent, the search screens' content lambdas, moved here with their constructors (the
 * group also holds the video list's and the profile header's, over names found in no version, and stays out): kind 0
 * is the search tab's results list (over SearchListContent), kind 2 the filters screen's body under its scaffold (FilterListBody: the sort orders and the filter types), kind 3 a
 * filters list's search field (FilterSearchBar). `kind` picks which one `invoke` runs; each constructor stores its
 * arguments in the shared slots in its own order, and each branch casts the slots back to match it.
 */
class SearchFiltersContent private constructor(
    @JvmField val kind: Int,
    @JvmField val primary: Any,
    @JvmField val secondary: Any,
    @JvmField val colorValue: Long,
    @JvmField val label: Any,
    @JvmField val onClick: Function<*>,
    @JvmField val trailing: Any,
    @JvmField val extras: Any) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 3: primary = filterType, secondary = itemProvider, label = columnHolder, onClick =
     * onToggle, trailing = onDismiss, extras = state. This is the only kind that does not use the
     * receiver.
     */
    constructor(
        filterType: FilterByType,
        itemProvider: ItemProvider,
        colorValue: Long,
        columnHolder: ColumnHolder,
        onToggle: Function1<*, *>,
        onDismiss: Function0<*>,
        state: MutableState
    ) : this(3, filterType, itemProvider, colorValue, columnHolder, onToggle, onDismiss, state)


    /**
     * The receiver of kinds 0 and 2 is the scaffold's InnerPadding and is part of the skip check. The result is always Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val searchState = secondary as ViewState
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Adds the extra inset and the resolved bottom bar height to the scaffold
                    // padding, so the list content is padded past the bar.
                    val contentPadding = PaddingMath.plus(
                        PaddingMath.plus(padding, androidx.compose.foundation.layout.a_2.a(0.0f, 12f, 1)),
                        androidx.compose.foundation.layout.a_2.c(0.0f, PaddingMath.resolveHeight((primary as ScaffoldState).bottomBarHeight, composer), 7))
                    // Scrolling of the result list is turned off while a search is loading.
                    val scrollEnabled = !searchState.isLoadingResults
                    val listModifier = androidx.compose.foundation.layout.c_2.c(ModifierRoot.EMPTY, 1.0f)
                        .then(androidx.compose.foundation.layout.c_2.b)
                    composer.startReplaceGroup(-1224400529)
                    // Rebuilds the list content only when one of its inputs changed
                    val invalid = composer.changedInstance(searchState) or composer.changed(label as String) or composer.changed(colorValue) or
                        composer.changedInstance(trailing as Map<*, *>) or composer.changed(onClick as Function1<*, *>) or
                        composer.changed(extras as Function1<*, *>)
                    val state = secondary as ViewState
                    val query = label as String
                    val categories = trailing as Map<*, *>
                    val onSelect = onClick as Function1<*, *>
                    val onOpen = extras as Function1<*, *>
                    var content = composer.rememberedValue()
                    if (invalid || content === ComposerConstants.EMPTY) {
                        val color = colorValue
                        content = SearchListContent(state, query, color, categories, onSelect, onOpen, 0)
                        composer.updateRememberedValue(content)
                    }
                    val listContent = content as Function1<*, *>
                    composer.end(false)
                    Widgets.lazyColumn(listModifier, null, contentPadding, null, null, null, scrollEnabled, null, listContent, composer, 0, 378)
                }
                return Unit
            }
            2 -> {
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The background is painted inside the vertical scroll and before the scaffold
                    // padding is applied.
                    val baseModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(
                            ScrollSupport.verticalScroll(androidx.compose.foundation.layout.c_2.c, ScrollSupport.rememberScrollState(composer), false, 14),
                            Themes.colors(composer).background, Shapes.RECTANGLE),
                        padding)
                    val spacing = 16f
                    val columnModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.m(baseModifier, spacing, 20f),
                        0.0f, 0.0f, 0.0f, PaddingMath.resolveHeight((primary as ScaffoldState).bottomBarHeight, composer), 7)
                    // Kind 2 slots, per its constructor: label = selectedType, trailing =
                    // selectedCategory, onClick = onSortChange, extras = onFilterClick.
                    val viewState = secondary as ViewState
                    val onSortChange = onClick as Function1<*, *>
                    val selectedType = label as String
                    val onFilterClick = extras as Function1<*, *>
                    val selectedCategory = trailing as String
                    val arrangement = Arrangements.TOP
                    val alignment = Alignments.START
                    val columnPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = NodeSetters.CREATE
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                    ComposeUtils.set(setMeasurePolicy, columnPolicy, composer)
                    val setLocals = NodeSetters.SET_LOCALS
                    ComposeUtils.set(setLocals, locals, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.SET_MODIFIER
                    ComposeUtils.set(setModifier, materialized, composer)
                    val callouts = viewState.callouts
                    val sortOrder = viewState.sortOrder
                    // The callout is chosen for the current dark or light theme. When none
                    // matches, no banner is shown, but the group at -144769432 is still opened and
                    // closed.
                    val themeCallout: AccountCallout? = getThemeCallout(callouts, Widgets.isDarkTheme(composer))
                    composer.startReplaceGroup(-144769432)
                    val empty = ComposerConstants.EMPTY
                    val emptyModifier = ModifierRoot.EMPTY
                    if (themeCallout != null) {
                        val calloutModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0f, 0.0f, 0.0f, spacing, 7)
                        composer.startReplaceGroup(1849434622)
                        // Remembered with no keys, so the dismiss action is built once and kept
                        // for the life of this slot.
                        var dismiss = composer.rememberedValue()
                        if (dismiss === empty) {
                            dismiss = SimpleAction(13)
                            composer.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as Function0<*>
                        composer.end(false)
                        Decorations.calloutBanner(calloutModifier, themeCallout, false, onDismiss, composer, 28038)
                    }
                    composer.end(false)

                    // Sort options
                    val sortTitle = StringResources.get(2132017847, composer)
                    val fontSize = UiHelpers.size(14)
                    val lineHeight = UiHelpers.size(16)
                    val titleWeight = FontWeights.HEADING
                    val titleColor = ThemeColors.current(composer).primary
                    val titleModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(emptyModifier,
                        1.0f), spacing, 0.0f, 2)
                    val smallSpacing = 8f
                    TextLabel(sortTitle, androidx.compose.foundation.layout.a_2.p(titleModifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), titleColor, fontSize, null,
                        titleWeight, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 199728, 6, 130000)
                    // Both option blocks are column nodes clipped to rounded corners of 8. Each
                    // one is closed by its own `composer.end(true)`.
                    val sortModifier = Decorations.clip(emptyModifier, RoundedShapes.rounded(smallSpacing))
                    val sortPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val sortKeyHash = composer.compoundKeyHash.hashCode()
                    val sortLocals = composer.currentCompositionLocalMap
                    val sortMaterialized = ModifierMaterializer.materialize(composer, sortModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.set(setMeasurePolicy, sortPolicy, composer)
                    ComposeUtils.set(setLocals, sortLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != sortKeyHash) {
                        KeyHashes.update(sortKeyHash, composer, sortKeyHash, setKeyHash)
                    }
                    ComposeUtils.set(setModifier, sortMaterialized, composer)
                    val relevanceLabel = StringResources.get(2132017864, composer)
                    // At most one of the three sort rows is selected. If `sortOrder` is none of
                    // RELEVANCE, NEWEST or OLDEST, no row shows as selected.
                    val relevanceSelected: Boolean = sortOrder == SortOrder.RELEVANCE
                    composer.startReplaceGroup(5004770)
                    // Each sort row wraps the same `onSortChange` in its own ForwardingCallback,
                    // which differs only in its number (5, 6, 7). It is rebuilt only when
                    // `onSortChange` changes. The three sibling groups can share the key 5004770
                    // because they are always composed in this fixed order.
                    val relevanceChanged = composer.changed(onSortChange)
                    var relevanceClick = composer.rememberedValue()
                    if (relevanceChanged || relevanceClick === empty) {
                        relevanceClick = ForwardingCallback(onSortChange, 5)
                        composer.updateRememberedValue(relevanceClick)
                    }
                    val onRelevance = relevanceClick as Function0<*>
                    composer.end(false)
                    val color = colorValue
                    FilterOptionRow(null, color, relevanceLabel, null, relevanceSelected, onRelevance, composer, 0, 9)
                    // A spacer or progress indicator separates rows. There is none after the last
                    // row.
                    ProgressIndicatorOrSpacer(0, composer)
                    val newestLabel = StringResources.get(2132017865, composer)
                    val newestSelected: Boolean = sortOrder == SortOrder.NEWEST
                    composer.startReplaceGroup(5004770)
                    val newestChanged = composer.changed(onSortChange)
                    var newestClick = composer.rememberedValue()
                    if (newestChanged || newestClick === empty) {
                        newestClick = ForwardingCallback(onSortChange, 6)
                        composer.updateRememberedValue(newestClick)
                    }
                    val onNewest = newestClick as Function0<*>
                    composer.end(false)
                    FilterOptionRow(null, color, newestLabel, null, newestSelected, onNewest, composer, 0, 9)
                    ProgressIndicatorOrSpacer(0, composer)
                    val oldestLabel = StringResources.get(2132017866, composer)
                    val oldestSelected: Boolean = sortOrder == SortOrder.OLDEST
                    composer.startReplaceGroup(5004770)
                    val oldestChanged = composer.changed(onSortChange)
                    var oldestClick = composer.rememberedValue()
                    if (oldestChanged || oldestClick === empty) {
                        oldestClick = ForwardingCallback(onSortChange, 7)
                        composer.updateRememberedValue(oldestClick)
                    }
                    val onOldest = oldestClick as Function0<*>
                    composer.end(false)
                    FilterOptionRow(null, color, oldestLabel, null, oldestSelected, onOldest, composer, 0, 9)
                    // Closes the sort column node opened above.
                    composer.end(true)

                    // Filter options
                    val filterTitle = StringResources.get(2132017844, composer)
                    val filterFontSize = UiHelpers.size(14)
                    val filterLineHeight = UiHelpers.size(16)
                    val filterTitleColor = ThemeColors.current(composer).primary
                    TextLabel(filterTitle,
                        androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(emptyModifier,
                            1.0f), spacing, 0.0f, 2), 0.0f, spacing, 0.0f, smallSpacing, 5), filterTitleColor, filterFontSize, null, titleWeight, 0L, null,
                        filterLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 130000)
                    val filterModifier = Decorations.clip(emptyModifier, RoundedShapes.rounded(smallSpacing))
                    val filterPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val filterKeyHash = composer.compoundKeyHash.hashCode()
                    val filterLocals = composer.currentCompositionLocalMap
                    val filterMaterialized = ModifierMaterializer.materialize(composer, filterModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.set(setMeasurePolicy, filterPolicy, composer)
                    ComposeUtils.set(setLocals, filterLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != filterKeyHash) {
                        KeyHashes.update(filterKeyHash, composer, filterKeyHash, setKeyHash)
                    }
                    ComposeUtils.set(setModifier, filterMaterialized, composer)
                    val typeLabel = StringResources.get(2132017840, composer)
                    composer.startReplaceGroup(5004770)
                    val typeChanged = composer.changed(onFilterClick)
                    var typeClick = composer.rememberedValue()
                    if (typeChanged || typeClick === empty) {
                        // Both filter rows forward to `onFilterClick` and differ only in their
                        // number (8, 9).
                        typeClick = ForwardingCallback(onFilterClick, 8)
                        composer.updateRememberedValue(typeClick)
                    }
                    val onType = typeClick as Function0<*>
                    composer.end(false)
                    // Filter rows pass the current choice as a value string and pass null for the
                    // selected flag. Sort rows do the reverse.
                    FilterOptionRow(null, color, typeLabel, selectedType, null, onType, composer, 0, 17)
                    ProgressIndicatorOrSpacer(0, composer)
                    val categoryLabel = StringResources.get(2132017841, composer)
                    composer.startReplaceGroup(5004770)
                    val categoryChanged = composer.changed(onFilterClick)
                    var categoryClick = composer.rememberedValue()
                    if (categoryChanged || categoryClick === empty) {
                        categoryClick = ForwardingCallback(onFilterClick, 9)
                        composer.updateRememberedValue(categoryClick)
                    }
                    val onCategory = categoryClick as Function0<*>
                    composer.end(false)
                    FilterOptionRow(null, color, categoryLabel, selectedCategory, null, onCategory, composer, 0, 17)
                    composer.end(true)
                    // The first `end(true)` closes the filter column, and this one closes the
                    // outer scrolling column.
                    composer.end(true)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Kind 3 takes no receiver, so only bits 0 and 4 are checked. 16 means no forced
                // recomposition, and in that case it skips when allowed.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (primary as FilterByType == FilterByType.FACULTY) {
                    // Makes `itemProvider` available through ItemProviders.LOCAL to everything
                    // inside the faculty filter content.
                    val provided = ItemProviders.LOCAL.provides(secondary as ItemProvider)
                    val contentSection = label as ColumnHolder
                    val onToggle = onClick as Function1<*, *>
                    val onDismiss = trailing as Function0<*>
                    val state = extras as MutableState
                    val color = colorValue
                    ComposeUtils.provideLocal(provided,
                        ComposableLambdas.remember(680520962, FacultyFilterContent(color, contentSection, onToggle, onDismiss, state), composer),
                        composer, 56)
                }
                return Unit
            }
        }
        return Unit
    }

    /**
     * Kind 2: primary = scaffoldState, secondary = viewState, label = selectedType, onClick =
     * onSortChange, trailing = selectedCategory, extras = onFilterClick. The parameter order
     * differs from the slot order.
     */
    constructor(
        scaffoldState: ScaffoldState,
        viewState: ViewState,
        colorValue: Long,
        onSortChange: Function1<*, *>,
        selectedType: String,
        onFilterClick: Function1<*, *>,
        selectedCategory: String
    ) : this(2, scaffoldState, viewState, colorValue, selectedType, onSortChange, selectedCategory, onFilterClick)

    /**
     * Kind 0: primary = scaffoldState, secondary = searchState, label = query, onClick = onSelect,
     * trailing = categories, extras = onOpen.
     */
    constructor(
        scaffoldState: ScaffoldState,
        searchState: ViewState,
        query: String,
        colorValue: Long,
        categories: Map<*, *>,
        onSelect: Function1<*, *>,
        onOpen: Function1<*, *>
    ) : this(0, scaffoldState, searchState, colorValue, query, onSelect, categories, onOpen)
}
