/*
 * Packs five Compose content variants into one Function3 class. Each public constructor stores its
 * arguments in eight untyped fields plus a kind number, and invoke switches on kind, casts the
 * fields back and emits that variant's UI through the Composer. Kinds 0 and 1 build a remembered
 * list-content lambda and pass it to Widgets.lazyColumn. Kind 2 emits a column of callout, sort
 * rows and filter rows; kind 3 provides an ItemProvider around FacultyFilterContent; kind 4 emits
 * a profile header followed by a caller-supplied footer. Branches that create layout nodes
 * themselves all follow one order: open the node, set measure policy, locals, key hash and
 * modifier, emit children, then close it.
 */
package app.dispatch2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.actions.SimpleAction
import app.callbacks.ForwardingCallback
import app.composable.ComposableBlock
import app.composable.ComposableLambdas
import app.core.ComposeUtils
import app.core.Composer
import app.core.ComposerConstants
import app.core.MutableState
import app.decor.Decorations
import app.errors.ErrorViews
import app.feed2.SortOrder
import app.filters.FacultyFilterContent
import app.filters.FilterOptionRow
import app.filters.ProgressIndicatorOrSpacer
import app.graphics.Shapes
import app.holder.ColumnHolder
import app.home.ViewState
import app.imaging.ImageSource
import app.insets.PaddingMath
import app.keys.KeyHashes
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.InnerPadding
import app.media.events.VideoViewState
import app.modifier.Alignments
import app.modifier.ModifierMaterializer
import app.modifier.ModifierRoot
import app.modifier.UiModifier
import app.node.NodeSetters
import app.profile.HeaderState
import app.profile.ProfileHeader
import app.resources.StringResources
import app.scaffold.ScaffoldState
import app.scroll.ScrollSupport
import app.search.SearchViewState
import app.shapes.RoundedShapes
import app.sheet.ThemeColors
import app.text.FontWeights
import app.theme.ColorPalette
import app.sheet.TextLabel
import app.theme.ThemeLocal
import app.theme.Themes
import app.ui.ItemProvider
import app.ui.ItemProviders
import app.ui.support.UiHelpers
import app.widgets.Widgets
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.getThemeCallout
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * The constructor is private, so kind can only be 0 to 4, each set by exactly one public
 * constructor. The seven payload fields are typed Any (onClick as Function<*>), and each kind
 * gives them a different meaning. The cast in invoke must match the slot the matching constructor
 * wrote. Changing a constructor's argument order without changing its branch fails with a
 * ClassCastException at composition time.
 */
class SearchScreenContent private constructor(
    @JvmField val kind: Int,
    @JvmField val primary: Any,
    @JvmField val secondary: Any,
    @JvmField val colorValue: Long,
    @JvmField val label: Any,
    @JvmField val onClick: Function<*>,
    @JvmField val trailing: Any,
    @JvmField val extras: Any) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 3 slots: primary is filterType, secondary is itemProvider, label is columnHolder,
     * onClick is onToggle, trailing is onDismiss and extras is state.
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
     * receiver is the content padding for kinds 0, 1, 2 and 4, and kind 3 ignores it. composerArg
     * must be a Composer, and changedArg must be a Number holding the change bitmask. Every branch
     * returns Unit, so callers only use the side effects on the composer.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            // Kind 0 shows search results in a lazy list. primary is the ScaffoldState, secondary
            // the SearchViewState, label the query, trailing the categories map, and onClick and
            // extras the two item callbacks.
            0 -> {
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val searchState = secondary as SearchViewState
                // If the caller left the padding bits (mask 6) empty, the padding is compared here
                // and 4 (changed) or 2 (same) is merged in. For example, changed=16 with unchanged
                // padding gives 18, and 18 and 0x13 is 18, so the group is skipped while
                // composer.skipping() holds. With changed padding it gives 20, 20 and 0x13 is 16,
                // and the body runs.
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The list padding adds two extra paddings to the scaffold padding: one built
                    // from 12f, and one built from the scaffold's bottomBarHeight after
                    // PaddingMath.resolveHeight turns it into a value for this composer.
                    val contentPadding = PaddingMath.plus(
                        PaddingMath.plus(padding, androidx.compose.foundation.layout.a_2.a(0.0f, 12f, 1)),
                        androidx.compose.foundation.layout.a_2.c(0.0f, PaddingMath.resolveHeight((primary as ScaffoldState).bottomBarHeight, composer), 7))
                    // This flag is false while the search state reports loading, and it is passed
                    // straight to lazyColumn.
                    val scrollEnabled = !searchState.isLoading
                    val listModifier = androidx.compose.foundation.layout.c_2.c(ModifierRoot.EMPTY, 1.0f)
                        .then(androidx.compose.foundation.layout.c_2.b)
                    // Each input is compared with the non-short-circuit `or`, so all six
                    // changed/changedInstance calls run on every pass. The number of comparisons
                    // inside this replace group therefore stays the same whether or not an earlier
                    // input differed.
                    composer.startReplaceGroup(-1224400529)
                    // Rebuilds the list content only when one of its inputs changed
                    val invalid = composer.changedInstance(searchState) or composer.changed(label as String) or composer.changed(colorValue) or
                        composer.changedInstance(trailing as Map<*, *>) or composer.changed(onClick as Function1<*, *>) or
                        composer.changed(extras as Function1<*, *>)
                    val state = secondary as SearchViewState
                    val query = label as String
                    val categories = trailing as Map<*, *>
                    val onSelect = onClick as Function1<*, *>
                    val onOpen = extras as Function1<*, *>
                    // On the first pass rememberedValue returns ComposerConstants.EMPTY, which
                    // forces a build. Later passes reuse the stored lambda unless an input was
                    // reported changed.
                    var content = composer.rememberedValue()
                    if (invalid || content === ComposerConstants.EMPTY) {
                        val color = colorValue
                        // A new SearchListContent is built from the current state, query, color,
                        // categories and both callbacks. It is stored so the next pass can reuse
                        // the same instance.
                        content = SearchListContent(state, query, color, categories, onSelect, onOpen, 0)
                        composer.updateRememberedValue(content)
                    }
                    val listContent = content as Function1<*, *>
                    // The replace group opened for the remember block is closed before lazyColumn,
                    // so the list's own groups are not nested inside it.
                    composer.end(false)
                    // listContent is the lambda remembered above, and scrollEnabled is passed in
                    // the same call.
                    Widgets.lazyColumn(listModifier, null, contentPadding, null, null, null, scrollEnabled, null, listContent, composer, 0, 378)
                }
                return Unit
            }
            // Kind 1 shows either an error box or a lazy list from a VideoViewState. primary is
            // the view state, secondary a Context, label the share callback, onClick the item
            // callback, extras the more callback and trailing the retry callback.
            1 -> {
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val viewState = primary as VideoViewState
                // This is the same padding-based skip check as kind 0: the body is skipped only
                // when the masked bits equal 18 and the composer is skipping.
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Each of the two branches below closes this outer group exactly once. The
                    // error path does it after finishing its box node, and the list path does it
                    // before the remember group.
                    composer.startReplaceGroup(-953153352)
                    val errorMessage = viewState.error
                    // A non-null error replaces the whole list with a full-size box holding the
                    // error view, so no list content is built in that case.
                    if (errorMessage != null) {
                        // This inner group is opened and closed right away with no content, so the
                        // error branch still leaves a group of its own in the slot table.
                        composer.startReplaceGroup(-953152139)
                        composer.end(false)
                        val emptyModifier = ModifierRoot.EMPTY
                        val boxModifier = androidx.compose.foundation.layout.a_2.k(emptyModifier, padding)
                            .then(androidx.compose.foundation.layout.c_2.c)
                        val onRetry = trailing as Function0<*>
                        // The box measure policy uses TOP_START, and the error view inside is
                        // placed with CENTER through its own modifier.
                        val measurePolicy = BoxPolicies.boxPolicy(Alignments.TOP_START, false)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val locals = composer.currentCompositionLocalMap()
                        val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                        val factory = NodeSetters.CREATE
                        // Node protocol: a fresh node is created while inserting, and otherwise
                        // the existing one is reused. The setters that follow must run in this
                        // order, before any child is emitted.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeUtils.set(NodeSetters.SET_MEASURE_POLICY, measurePolicy, composer)
                        ComposeUtils.set(NodeSetters.SET_LOCALS, locals, composer)
                        val setKeyHash = NodeSetters.SET_KEY_HASH
                        // The key hash is pushed to the node when the node is new or the stored
                        // value differs from the current compoundKeyHash. Passes where it is
                        // unchanged do not update it.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                        }
                        ComposeUtils.set(NodeSetters.SET_MODIFIER, materialized, composer)
                        // The error view receives the error text and the retry callback from
                        // trailing. Its result group is closed by the end(true) that follows,
                        // which ends the box node.
                        ErrorViews.errorState(androidx.compose.foundation.layout.b_2.a.a(emptyModifier, Alignments.CENTER), null, errorMessage, null,
                            onRetry, composer, 0, 10)
                        // end(true) closes the box node and end(false) closes the outer replace
                        // group opened before the null check.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // This closes the outer replace group when there is no error, before the
                        // list is built.
                        composer.end(false)
                        val contentPadding = PaddingMath.plus(padding, androidx.compose.foundation.layout.a_2.c(0.0f, 20f, 7))
                        val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                        composer.startReplaceGroup(-1224400529)
                        // This works the same way as kind 0: all six inputs are compared on every
                        // pass through non-short-circuit `or`, and here the Context is compared by
                        // instance.
                        val invalid = composer.changedInstance(viewState) or composer.changed(onClick as Function1<*, *>) or
                            composer.changed(extras as Function1<*, *>) or composer.changedInstance(secondary as Context) or
                            composer.changed(label as Function1<*, *>) or composer.changed(colorValue)
                        val state = primary as VideoViewState
                        val onItemClick = onClick as Function1<*, *>
                        val onMore = extras as Function1<*, *>
                        val context = secondary as Context
                        val onShare = label as Function1<*, *>
                        var content = composer.rememberedValue()
                        // The SearchListContent used here takes view state, item, more and share
                        // callbacks, the Context and the color. It is rebuilt only when one of
                        // those changed or nothing has been stored yet.
                        if (invalid || content === ComposerConstants.EMPTY) {
                            val color = colorValue
                            content = SearchListContent(state, onItemClick, onMore, context, onShare, color)
                            composer.updateRememberedValue(content)
                        }
                        val listContent = content as Function1<*, *>
                        composer.end(false)
                        // The seventh argument is fixed to false here, the slot kind 0 fills from
                        // its loading state.
                        Widgets.lazyColumn(fill, null, contentPadding, null, null, null, false, null, listContent, composer, 0, 506)
                    }
                }
                return Unit
            }
            // Kind 2 shows the sort and filter sheet. primary is the ScaffoldState, secondary the
            // ViewState, onClick the sort callback, extras the filter callback, label the selected
            // type text and trailing the selected category text.
            2 -> {
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column modifier combines vertical scrolling from a freshly
                    // remembered scroll state, the theme background with Shapes.RECTANGLE, and the
                    // scaffold padding.
                    val baseModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(
                            ScrollSupport.verticalScroll(androidx.compose.foundation.layout.c_2.c, ScrollSupport.rememberScrollState(composer), false, 14),
                            Themes.colors(composer).background, Shapes.RECTANGLE),
                        padding)
                    val spacing = 16f
                    // Padding built from 16f and 20f is added, followed by a padding from the
                    // resolved scaffold bottomBarHeight.
                    val columnModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.a_2.m(baseModifier, spacing, 20f),
                        0.0f, 0.0f, 0.0f, PaddingMath.resolveHeight((primary as ScaffoldState).bottomBarHeight, composer), 7)
                    val viewState = secondary as ViewState
                    val onSortChange = onClick as Function1<*, *>
                    val selectedType = label as String
                    val onFilterClick = extras as Function1<*, *>
                    val selectedCategory = trailing as String
                    val arrangement = Arrangements.TOP
                    val alignment = Alignments.START
                    // The same TOP arrangement and START alignment are reused for the outer column
                    // and for the sort and filter columns below.
                    val columnPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = NodeSetters.CREATE
                    // The outer column node stays open until the final end(true) at the bottom of
                    // this branch, so the callout, titles and both inner columns are its children.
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
                    // getThemeCallout picks a callout from the list using the current dark-theme
                    // flag. When it returns null, no banner is drawn.
                    val callouts = viewState.callouts
                    val sortOrder = viewState.sortOrder
                    val themeCallout: AccountCallout? = getThemeCallout(callouts, Widgets.isDarkTheme(composer))
                    // This group is opened and closed whether or not a banner is shown, so the
                    // sort section always starts at the same group depth.
                    composer.startReplaceGroup(-144769432)
                    val empty = ComposerConstants.EMPTY
                    val emptyModifier = ModifierRoot.EMPTY
                    if (themeCallout != null) {
                        val calloutModifier = androidx.compose.foundation.layout.a_2.p(emptyModifier, 0.0f, 0.0f, 0.0f, spacing, 7)
                        composer.startReplaceGroup(1849434622)
                        // The dismiss action is remembered without any key and created only when
                        // the slot is EMPTY, so the same SimpleAction(13) instance is reused on
                        // every later pass.
                        var dismiss = composer.rememberedValue()
                        if (dismiss === empty) {
                            dismiss = SimpleAction(13)
                            composer.updateRememberedValue(dismiss)
                        }
                        val onDismiss = dismiss as Function0<*>
                        composer.end(false)
                        // The banner gets a modifier built from spacing (16f) and the remembered
                        // dismiss action.
                        Decorations.calloutBanner(calloutModifier, themeCallout, false, onDismiss, composer, 28038)
                    }
                    composer.end(false)

                    // Sort options
                    val sortTitle = StringResources.get(2132017847, composer)
                    // Both section titles use size 14, line height 16, FontWeights.HEADING and the
                    // current theme's primary color.
                    val fontSize = UiHelpers.size(14)
                    val lineHeight = UiHelpers.size(16)
                    val titleWeight = FontWeights.HEADING
                    val titleColor = ThemeColors.current(composer).primary
                    val titleModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(emptyModifier,
                        1.0f), spacing, 0.0f, 2)
                    val smallSpacing = 8f
                    // The sort title modifier adds smallSpacing (8f) on top of the full-width
                    // modifier built from spacing.
                    TextLabel(sortTitle, androidx.compose.foundation.layout.a_2.p(titleModifier, 0.0f, 0.0f, 0.0f, smallSpacing, 7), titleColor, fontSize, null,
                        titleWeight, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 199728, 6, 130000)
                    // The sort rows sit in their own column clipped to an 8f rounded shape. That
                    // column is closed by the end(true) after the last sort row.
                    val sortModifier = Decorations.clip(emptyModifier, RoundedShapes.rounded(smallSpacing))
                    val sortPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val sortKeyHash = composer.compoundKeyHash.hashCode()
                    val sortLocals = composer.currentCompositionLocalMap()
                    val sortMaterialized = ModifierMaterializer.materialize(composer, sortModifier)
                    // The inner column reuses the factory and setter references read for the outer
                    // column.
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
                    // Each row's selected flag compares the view state's sortOrder with its own
                    // value, so at most one of the three rows is selected. None is selected if
                    // sortOrder holds some other value.
                    val relevanceSelected: Boolean = sortOrder == SortOrder.RELEVANCE
                    composer.startReplaceGroup(5004770)
                    // Each sort row wraps the same onSortChange in a ForwardingCallback with its
                    // own number (5, 6 or 7). The wrapper is rebuilt only when onSortChange itself
                    // changes, and otherwise the stored one is reused.
                    val relevanceChanged = composer.changed(onSortChange)
                    var relevanceClick = composer.rememberedValue()
                    if (relevanceChanged || relevanceClick === empty) {
                        relevanceClick = ForwardingCallback(onSortChange, 5)
                        composer.updateRememberedValue(relevanceClick)
                    }
                    val onRelevance = relevanceClick as Function0<*>
                    composer.end(false)
                    val color = colorValue
                    // Sort rows pass null in the fourth argument and their Boolean selected flag
                    // in the fifth, with the mask 9.
                    FilterOptionRow(null, color, relevanceLabel, null, relevanceSelected, onRelevance, composer, 0, 9)
                    // ProgressIndicatorOrSpacer is emitted between rows only, so the last row of
                    // each column has none after it.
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
                    // This closes the sort column node.
                    composer.end(true)

                    // Filter options
                    val filterTitle = StringResources.get(2132017844, composer)
                    // The filter title uses the same weight as the sort title, and its modifier
                    // adds spacing (16f) and smallSpacing (8f) as extra padding.
                    val filterFontSize = UiHelpers.size(14)
                    val filterLineHeight = UiHelpers.size(16)
                    val filterTitleColor = ThemeColors.current(composer).primary
                    TextLabel(filterTitle,
                        androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.c(emptyModifier,
                            1.0f), spacing, 0.0f, 2), 0.0f, spacing, 0.0f, smallSpacing, 5), filterTitleColor, filterFontSize, null, titleWeight, 0L, null,
                        filterLineHeight, 0, false, 0, 0, null, composer, 199680, 6, 130000)
                    // The filter column is built the same way as the sort column: clipped to an 8f
                    // rounded shape, with the same policy and setters.
                    val filterModifier = Decorations.clip(emptyModifier, RoundedShapes.rounded(smallSpacing))
                    val filterPolicy = ColumnPolicies.columnPolicy(arrangement, alignment, composer, 0)
                    val filterKeyHash = composer.compoundKeyHash.hashCode()
                    val filterLocals = composer.currentCompositionLocalMap()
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
                    // The type and category rows both forward to onFilterClick, with the numbers 8
                    // and 9. Each is re-wrapped only when onFilterClick changes.
                    val typeChanged = composer.changed(onFilterClick)
                    var typeClick = composer.rememberedValue()
                    if (typeChanged || typeClick === empty) {
                        typeClick = ForwardingCallback(onFilterClick, 8)
                        composer.updateRememberedValue(typeClick)
                    }
                    val onType = typeClick as Function0<*>
                    composer.end(false)
                    // Filter rows pass the selected text in the fourth argument and null in the
                    // fifth, the reverse of the sort rows, with the mask 17.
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
                    // The category row shows selectedCategory, which comes from trailing.
                    FilterOptionRow(null, color, categoryLabel, selectedCategory, null, onCategory, composer, 0, 17)
                    // The first end(true) closes the filter column and the second closes the outer
                    // column opened at the start of this branch.
                    composer.end(true)
                    composer.end(true)
                }
                return Unit
            }
            // Kind 3 takes no receiver. primary is the filter type, secondary the ItemProvider,
            // label the ColumnHolder, onClick the toggle, trailing the dismiss callback and extras
            // the MutableState.
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Only bits 0x11 are checked. For example, changed=16 gives 16 and the group is
                // skipped if the composer is skipping, while changed=17 gives 17 and the body
                // runs.
                if ((changed and 0x11) == 16 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else if (primary as FilterByType == FilterByType.FACULTY) {
                    // The ItemProvider from secondary is provided through ItemProviders.LOCAL, so
                    // FacultyFilterContent reads it from the composition locals rather than from a
                    // parameter.
                    val provided = ItemProviders.LOCAL.provides(secondary as ItemProvider)
                    val contentSection = label as ColumnHolder
                    val onToggle = onClick as Function1<*, *>
                    val onDismiss = trailing as Function0<*>
                    val state = extras as MutableState
                    val color = colorValue
                    // The content lambda is remembered under the fixed key 680520962, with the
                    // color, ColumnHolder, toggle, dismiss and state captured in
                    // FacultyFilterContent.
                    ComposeUtils.provideLocal(provided,
                        ComposableLambdas.remember(680520962, FacultyFilterContent(color, contentSection, onToggle, onDismiss, state), composer),
                        composer, 56)
                }
                return Unit
            }
            else -> {
                // Kind 4 shows a profile page. primary is the ScaffoldState, secondary the
                // caller's UiModifier, label the HeaderState, trailing the ImageSource, onClick
                // the edit callback and extras the footer block.
                val padding = receiver as InnerPadding
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((if ((changed and 6) == 0) changed or (if (composer.changed(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Children of this column are spaced 20f apart, so the header and the footer
                    // are separated by the arrangement rather than by their own padding.
                    val spacedArrangement = Arrangements.spaced(20f)
                    // The modifier chain starts from the caller's modifier. It adds the palette
                    // background consumed from ThemeLocal.LOCAL, the scaffold padding, vertical
                    // scrolling from a remembered scroll state, and finally a padding built from
                    // the resolved bottomBarHeight.
                    val scrollModifier = androidx.compose.foundation.layout.a_2.p(
                        ScrollSupport.verticalScroll(
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(secondary as UiModifier,
                                    (composer.consume(ThemeLocal.LOCAL) as ColorPalette).background, Shapes.RECTANGLE),
                                padding).then(androidx.compose.foundation.layout.c_2.c),
                            ScrollSupport.rememberScrollState(composer), false, 14),
                        0.0f, 0.0f, 0.0f, PaddingMath.resolveHeight((primary as ScaffoldState).bottomBarHeight, composer), 7)
                    val spacing = 16f
                    // spacing (16f) is added as one more padding on the scroll modifier.
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(scrollModifier, 0.0f, spacing, 1)
                    val header = label as HeaderState
                    val image = trailing as ImageSource
                    val onEdit = onClick as Function0<*>
                    val footer = extras as ComposableBlock
                    // The column policy is built from the 20f spaced arrangement and START
                    // alignment.
                    val columnPolicy = ColumnPolicies.columnPolicy(spacedArrangement, Alignments.START, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                    val factory = NodeSetters.CREATE
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.set(NodeSetters.SET_MEASURE_POLICY, columnPolicy, composer)
                    ComposeUtils.set(NodeSetters.SET_LOCALS, locals, composer)
                    val setKeyHash = NodeSetters.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeUtils.set(NodeSetters.SET_MODIFIER, materialized, composer)
                    // The header fields are read from the HeaderState on each pass where this
                    // branch runs, and passed one by one to ProfileHeader.render.
                    val title = header.title
                    val subtitle = header.subtitle
                    val highlighted = header.highlighted
                    val imageUrl = header.imageUrl
                    val headerModifier = androidx.compose.foundation.layout.a_2.n(ModifierRoot.EMPTY, spacing, 0.0f, 2)
                    val editable = header.editable
                    // The header gets a modifier built from spacing, the image from trailing, the
                    // color and the edit callback. editable from the header state is passed along
                    // with them.
                    ProfileHeader.render(headerModifier, title, subtitle, highlighted, imageUrl, image, colorValue, editable, onEdit, composer, 6)
                    // The footer is invoked with the same composer and a zero change mask, inside
                    // the open column node, so it becomes the column's last child.
                    footer.invoke(composer, 0)
                    // This closes the column node opened above.
                    composer.end(true)
                }
                return Unit
            }
        }
    }

    /**
     * Kind 2 slots: primary is scaffoldState, secondary is viewState, label is selectedType,
     * onClick is onSortChange, trailing is selectedCategory and extras is onFilterClick. The
     * argument order here differs from the storage order.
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
     * Kind 0 slots: primary is scaffoldState, secondary is searchState, label is query, onClick is
     * onSelect, trailing is categories and extras is onOpen.
     */
    constructor(
        scaffoldState: ScaffoldState,
        searchState: SearchViewState,
        query: String,
        colorValue: Long,
        categories: Map<*, *>,
        onSelect: Function1<*, *>,
        onOpen: Function1<*, *>
    ) : this(0, scaffoldState, searchState, colorValue, query, onSelect, categories, onOpen)

    /**
     * Kind 1 slots: primary is viewState, secondary is context, label is onShare, onClick is
     * onItemClick, trailing is onRetry and extras is onMore.
     */
    constructor(
        viewState: VideoViewState,
        onItemClick: Function1<*, *>,
        onMore: Function1<*, *>,
        context: Context,
        onShare: Function1<*, *>,
        colorValue: Long,
        onRetry: Function0<*>
    ) : this(1, viewState, context, colorValue, onShare, onItemClick, onRetry, onMore)

    /**
     * Kind 4 slots: primary is scaffoldState, secondary is modifier, label is header, onClick is
     * onEdit, trailing is image and extras is footer. This is the only constructor whose kind
     * reaches the else branch of invoke.
     */
    constructor(
        modifier: UiModifier,
        scaffoldState: ScaffoldState,
        header: HeaderState,
        image: ImageSource,
        colorValue: Long,
        onEdit: Function0<*>,
        footer: ComposableBlock
    ) : this(4, scaffoldState, modifier, colorValue, header, onEdit, image, footer)
}
