/*
 * Builds the playlist details screen, from the route down to the list pieces. PlaylistDetailsRoute
 * connects a PlaylistDetailsViewModel's events to an EventHandler and hands a RouteContent body to
 * ViewStateUi.ViewStateScreen. PlaylistDetailsContent holds bar heights, search focus, list state
 * and keyed effects, and passes them to PlaylistDetailsScaffoldContent. ProgramListContent shows
 * the chapter list with an error view or an empty-state label over it. Each function folds
 * per-argument checks into a bit mask with changed, calls composer.Q() instead of the body when
 * the mask reads all-unchanged and composer.z() is true, and finally stores a restart object built
 * from its arguments in scope.d.
 */
package app.callout.ui

import app.feed.ui.DesignInfoSemantics
import app.feed.ui.ModifierFlagRestart
import app.feed.ui.RetryAction
import app.callbacks.InvokeAction
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dispatch2.EventHandler
import app.dispatch2.ShowSnackbarAction
import app.dispatch2.SnackbarHostContent
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutKt
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import com.lansano.rap.em.app.api.entities.SystemThemeKt
import app.video.ui.PlaylistDetailsRouteRestart
import app.feed.ui2.CalloutContentRestart
import f0.e1
import app.theme.AppTheme
import app.episode.ui.BarHeightEffect
import app.episode.ui.ListChangeEffect
import app.episode.ui.RouteContent
import hg.Dimensions
import app.di.ViewStateService
import app.insets.ScreenInsets
import app.search.PlaylistDetailsState
import app.search.PlaylistDetailsViewModel
import app.sheet.a4_2
import app.sheet.i4_2
import app.sheet.l7_2
import app.sheet.t5_2
import app.sheet.w0_2
import app.ui4.ErrorViews
import app.ui.support.ComposeUtils
import l1.o2_2
import l1.y0_2
import l6.ViewStateUi
import lj.t1_2
import nr.j0_2
import u2.j1_2
import u2.o0_2
import app.push.ActionHandler
import app.feed3.ListEffect
import app.playlist.ui.PlaylistDetailsContentRestart
import app.dispatch12.ListScrollCondition
import x2.i1_2

/**
 * Shows one of two string resources, chosen by selected, as 18 sp text in the theme text colour,
 * laid out by f0.p_2.a with 20f spacing and alignment x1.d_2.F; ProgramListContent passes whether
 * any filters are set as selected.
 */
public fun ToggleLabel(modifier: x1.t_2, selected: Boolean, composer: l1.q_2, changed: Int) {
    composer.Y(501204804)
    // modifier adds 4 if composer.f reports a change, else 2; selected adds 32 or 16. Masking with
    // 0x13 keeps the 1, 2 and 16 bits, so 18 needs both checks unchanged and bit 1 of changed
    // clear: changed=0 with no changes gives 2|16=18 and the body is skipped when composer.z() is
    // true, while a changed selected gives 32 and a mask of 2, so the body runs.
    if (((changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.g(selected)) 32 else 16)) and 0x13) == 18 &&
        composer.z()
    ) {
        composer.Q()
    } else {
        val label: String
        // Each branch brackets its lookup with composer.W under its own key and composer.p(false),
        // so the two text choices use distinct keys.
        if (selected) {
            composer.W(2086147404)
            label = j0_2.V(2132017863, composer)
            composer.p(false)
        } else {
            composer.W(2086234204)
            label = j0_2.V(2132017862, composer)
            composer.p(false)
        }
        val horizontalAlignment = x1.d_2.F
        val measurePolicy = f0.p_2.a(f0.i_2.g(20f), horizontalAlignment, composer, 54)
        val compoundKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = x1.a_2.c(composer, modifier)
        val nodeFactory = w2.j_2.b
        composer.a0()
        // composer.S decides whether a node is created through composer.k(nodeFactory) or
        // composer.k0() is called instead; the l1.b_2.s calls that follow run either way.
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(w2.j_2.g, measurePolicy, composer)
        l1.b_2.s(w2.j_2.f, localMap, composer)
        val setKeyHash = w2.j_2.j
        // The key hash goes through s.b0_2.u only when composer.S is true or the value from
        // composer.K() differs from it.
        if (composer.S || composer.K() != compoundKeyHash) {
            s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
        }
        l1.b_2.s(w2.j_2.d, materializedModifier, composer)
        val fontSize = ComposeUtils.sp(18)
        l7_2.b(
            label, null, AppTheme.colors(composer).textColor, fontSize, null, l3.s_2.e, 0L, s3.k(3), 0L, 0, false, 0, 0,
            null, composer, 199680, 0, 130514
        )
        // Matches the composer.a0() call above in the same branch.
        composer.p(true)
    }
    // Reached on both branches; when composer.r() returns a scope, the same modifier, selected and
    // changed are kept in a ModifierFlagRestart on scope.d.
    val scope = composer.r()
    if (scope != null) {
        scope.d = ModifierFlagRestart(modifier, selected, changed, 1)
    }
}

/**
 * Calls a4_2.b with color, track colour e2.t_2.g, 0f and 1, on a modifier from c_2.k with 30f
 * built on x1.q_2.a.
 */
public fun ColorBar(modifier: x1.t_2, color: Long, composer: l1.q_2, changed: Int) {
    composer.Y(-1669196826)
    // changed or 6 always sets the 2 and 4 bits, so the mask depends on color alone: an unchanged
    // color gives 6|16=22, and 22 and 0x13 = 18 skips the body when composer.z() is true; a
    // changed one gives 38 and 38 and 0x13 = 2, so a4_2.b runs.
    val dirty = changed or 6 or (if (composer.e(color)) 32 else 16)
    val usedModifier: x1.t_2
    if ((dirty and 0x13) == 18 && composer.z()) {
        composer.Q()
        usedModifier = modifier
    } else {
        val trackColor = e2.t_2.g
        usedModifier = x1.q_2.a
        // dirty and 0x70 forwards color's 16 or 32 bit, with 0xc00 added.
        a4_2.b(
            androidx.compose.foundation.layout.c_2.k(usedModifier, 30f), color, 0.0f, trackColor, 1, composer,
            dirty and 0x70 or 0xc00, 4
        )
    }
    val scope = composer.r()
    if (scope != null) {
        // After the body runs usedModifier is x1.q_2.a, so ColorBarRestart gets that instead of
        // the modifier passed in.
        scope.d = ColorBarRestart(usedModifier, color, changed)
    }
}

/**
 * Fills its parent with a layout whose measure policy comes from fg.b_2.d0 and whose body is
 * CalloutLayoutContent, given the callout from AccountCalloutKt.getThemeCallout on state.callout,
 * plus state, insets and content.
 */
public fun AccountCalloutContent(
    modifier: x1.t_2,
    state: PlaylistDetailsState,
    insets: ScreenInsets,
    content: t1.b_2,
    composer: l1.q_2,
    changed: Int
) {
    var usedModifier = modifier
    composer.Y(1913231683)
    // 0x493 keeps the 1, 2, 16, 128 and 1024 bits and 1170 is 2+16+128+1024, so skipping needs
    // state, insets and content unchanged (16, 128, 1024) and bit 1 of changed clear; the 2 comes
    // from the fixed 6. A changed insets gives 256 in place of 128 and the body runs.
    if (((changed or 6 or (if (composer.h(state)) 32 else 16) or (if (composer.f(insets)) 256 else 128) or
            (if (composer.h(content)) 2048 else 1024)) and 0x493) == 1170 && composer.z()
    ) {
        composer.Q()
    } else {
        val themeCallout: AccountCallout = AccountCalloutKt.getThemeCallout(state.callout, i.a_2.T(composer))
        val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.b
        // composer.X(-270267587) is matched by the composer.p(false) after j1_2.a; each
        // composer.X(-3687241) below is matched by its own composer.p(false).
        composer.X(-270267587)
        composer.X(-3687241)
        var measurerValue = composer.K()
        val empty = l1.m_2.a
        // The value read is compared by identity with the l1.m_2.a marker; only then is a new
        // a4.w_2 made and handed to composer.h0, otherwise the object read is used. The layout
        // scope and the false flag below follow the same rule.
        if (measurerValue === empty) {
            measurerValue = a4.w_2()
            composer.h0(measurerValue)
        }
        composer.p(false)
        val measurer = measurerValue as a4.w_2
        composer.X(-3687241)
        var layoutScopeValue = composer.K()
        if (layoutScopeValue === empty) {
            layoutScopeValue = a4.q_2()
            composer.h0(layoutScopeValue)
        }
        composer.p(false)
        val layoutScope = layoutScopeValue as a4.q_2
        composer.X(-3687241)
        var remeasureValue = composer.K()
        if (remeasureValue === empty) {
            remeasureValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(remeasureValue)
        }
        composer.p(false)
        // d0 takes the scope, flag and measurer and returns a pair: its a part is cast to the o0_2
        // policy for j1_2.a, its b part to the no-argument function given to CalloutLayoutContent.
        val policyPair = fg.b_2.d0(layoutScope, remeasureValue as y0_2, measurer, composer)
        val measurePolicy = policyPair.a as o0_2
        @Suppress("UNCHECKED_CAST")
        val onHelpersChanged = policyPair.b as Function0<Unit>
        // The fill modifier gets DesignInfoSemantics(measurer, 4) through e3.m_2.b, so the
        // measurer built above is shared by the semantics, the policy pair and the body.
        j1_2.a(
            e3.m_2.b(fillModifier, false, DesignInfoSemantics(measurer, 4)),
            t1.c_2.b(
                composer, -819894182,
                CalloutLayoutContent(layoutScope, onHelpersChanged, themeCallout, state, insets, content)
            ),
            measurePolicy, composer, 48
        )
        composer.p(false)
        // When the body runs, the restart object below gets x1.q_2.a as its modifier, not the one
        // passed in.
        usedModifier = x1.q_2.a
    }
    val restartModifier = usedModifier
    val scope = composer.r()
    if (scope != null) {
        scope.d = CalloutContentRestart(restartModifier, state, insets, content, changed, 6)
    }
}

/**
 * Shows the chapters in a fill-size box: the list body is a ProgramListItems passed to i.a_2.e
 * with listState and scrolling switched off while state.isLoading. Over the list, an ErrorView
 * with onRetryClicked appears when state.errorMessage is set; otherwise a ToggleLabel appears when
 * there are no chapters and no load-more error.
 */
public fun ProgramListContent(
    modifier: x1.t_2,
    listState: h0.t_2,
    insets: ScreenInsets,
    bottomPadding: Long,
    state: PlaylistDetailsState,
    query: String,
    programTypeThemeMap: Map<*, *>,
    onChapterClicked: Function1<Any?, Unit>,
    onMenuItemClicked: Function1<Any?, Unit>,
    onRetryClicked: Function0<Unit>,
    onRetryLoadMoreClicked: Function0<Unit>,
    composer: l1.q_2,
    changed: Int
) {
    val contentAlignment = x1.d_2.e
    val bottomInset = insets.bottom
    val errorMessage = state.errorMessage
    composer.Y(-1708579112)
    // Each argument takes two bits, the higher when its check reports a change; changed or 6 sets
    // both bits of the modifier slot, so the modifier never blocks a skip.
    val dirty = changed or 6 or (if (composer.f(listState)) 32 else 16) or (if (composer.f(insets)) 256 else 128) or
        (if (composer.e(bottomPadding)) 2048 else 1024) or (if (composer.h(state)) 16384 else 8192) or
        (if (composer.f(query)) 131072 else 65536) or (if (composer.h(programTypeThemeMap)) 1048576 else 524288) or
        (if (composer.h(onChapterClicked)) 8388608 else 4194304) or
        (if (composer.h(onMenuItemClicked)) 67108864 else 33554432) or
        (if (composer.h(onRetryClicked)) 536870912 else 268435456)
    val dirtyLast: Int
    // The eleventh slot does not fit in dirty, so onRetryLoadMoreClicked's 4 or 2 is kept in
    // dirtyLast.
    if (composer.h(onRetryLoadMoreClicked)) {
        dirtyLast = 4
    } else {
        dirtyLast = 2
    }
    val usedModifier: x1.t_2
    // 306783378 is 0x12492492, the sum of each slot's unchanged bit (2, 16, 128 … 268435456), so
    // skipping needs all ten slots in dirty plus dirtyLast at 2 to read unchanged, and
    // composer.z() to be true.
    if ((dirty and 0x12492493) == 306783378 && (dirtyLast and 3) == 2 && composer.z()) {
        composer.Q()
        usedModifier = modifier
    } else {
        val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
        val boxPolicy = f0.m_2.d(x1.d_2.a, false)
        val compoundKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = x1.a_2.c(composer, fillModifier)
        val nodeFactory = w2.j_2.b
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        l1.b_2.s(w2.j_2.g, boxPolicy, composer)
        l1.b_2.s(w2.j_2.f, localMap, composer)
        val setKeyHash = w2.j_2.j
        if (composer.S || composer.K() != compoundKeyHash) {
            s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
        }
        l1.b_2.s(w2.j_2.d, materializedModifier, composer)
        // Combines a top value of 12f with a bottom value equal to the bottom inset converted by
        // Dimensions.toDp; the result is the list's content padding.
        val contentPadding: e1 = Dimensions.plus(
            androidx.compose.foundation.layout.a_2.a(0.0f, 12f, 1),
            androidx.compose.foundation.layout.a_2.c(0.0f, Dimensions.toDp(bottomInset, composer), 7)
        )
        val scrollEnabled = !state.isLoading
        composer.W(-1224400529)
        // A new ProgramListItems is built when state or programTypeThemeMap report a change, or
        // when the dirty bits mark query (0x70000 at 131072), bottomPadding, onChapterClicked,
        // onMenuItemClicked or onRetryLoadMoreClicked (dirtyLast 0xe at 4) as changed. listState,
        // insets and onRetryClicked are not checked, because the list body does not receive them.
        val invalid = composer.h(state) or ((0x70000 and dirty) == 131072) or ((dirty and 0x1c00) == 2048) or
            composer.h(programTypeThemeMap) or ((0x1c00000 and dirty) == 8388608) or
            ((0xe000000 and dirty) == 67108864) or ((dirtyLast and 0xe) == 4)
        var itemsValue = composer.K()
        if (invalid || itemsValue === l1.m_2.a) {
            val items = ProgramListItems(
                state, query, bottomPadding, programTypeThemeMap, onChapterClicked, onMenuItemClicked,
                onRetryLoadMoreClicked
            )
            composer.h0(items)
            itemsValue = items
        }
        @Suppress("UNCHECKED_CAST")
        val listContent = itemsValue as Function1<Any?, Unit>
        composer.p(false)
        // dirty and 0x70 forwards listState's change bit; the list reads scrollEnabled computed
        // from state.isLoading.
        i.a_2.e(fillModifier, listState, contentPadding, null, null, null, scrollEnabled, null, listContent, composer,
            dirty and 0x70, 376)
        val companion = x1.q_2.a
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // The error view takes precedence: it is shown whenever errorMessage is set, even when
        // chapters exist, and then the empty label is not drawn.
        if (errorMessage != null) {
            composer.W(-842896541)
            ErrorViews.ErrorView(
                androidx.compose.foundation.layout.a_2.p(
                    boxScope.a(companion, contentAlignment), 0.0f, 0.0f, 0.0f,
                    Dimensions.toDp(bottomInset, composer), 7
                ),
                null, errorMessage, null, onRetryClicked, composer, dirty shr 15 and 0xe000, 10
            )
            composer.p(false)
        } else if (state.chapters.isEmpty() && state.loadMore.error == null) {
            composer.W(-842522402)
            // hasFilters is true when filters() and extraFilters() together hold any element; with
            // both empty it is false and ToggleLabel shows resource 2132017862.
            val hasFilters = (state.filters() + state.extraFilters()).isNotEmpty()
            ToggleLabel(
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.a_2.n(boxScope.a(companion, contentAlignment), 16f, 0.0f, 2),
                    0.0f, 0.0f, 0.0f, Dimensions.toDp(bottomInset, composer), 7
                ),
                hasFilters, composer, 0
            )
            composer.p(false)
        } else {
            // Nothing is drawn here, but composer.W and composer.p still run with a third key, so
            // each of the three cases has its own key.
            composer.W(-842228336)
            composer.p(false)
        }
        composer.p(true)
        usedModifier = companion
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ProgramListContentRestart(
            usedModifier, listState, insets, bottomPadding, state, query, programTypeThemeMap, onChapterClicked,
            onMenuItemClicked, onRetryClicked, onRetryLoadMoreClicked, changed
        )
    }
}

/**
 * Builds the screen scaffold: it keeps two bar heights starting at 0f, a search focus flag, a list
 * state and a scrolled condition, and attaches effects for bar heights, selection, focus and list
 * changes. It then calls i4_2.a with a snackbar host and a PlaylistDetailsScaffoldContent body
 * that receives all of this state and the callbacks.
 */
public fun PlaylistDetailsContent(
    state: PlaylistDetailsState,
    insets: ScreenInsets,
    snackBarHostState: t5_2,
    programTypeThemeMap: Map<*, *>,
    query: String,
    onChapterClicked: Function1<Any?, Unit>,
    onMenuItemClicked: Function1<Any?, Unit>,
    onRetryClicked: Function0<Unit>,
    onRetryLoadMoreClicked: Function0<Unit>,
    onShowDialog: Function1<Any?, Unit>,
    onShareClick: Function1<Any?, Unit>,
    onEditClick: Function0<Unit>,
    onDismiss: Function0<Unit>,
    onAction: Function0<Unit>,
    content: t1.b_2,
    composer: l1.q_2,
    changed: Int
) {
    val chapters = state.chapters
    val selectionMode = state.isInSelectionMode
    composer.Y(379250409)
    var dirty: Int
    // A slot is checked only when changed leaves its two bits at 0; otherwise the caller's bits
    // are kept. For example, changed with 4 in the state slot skips composer.h(state) and keeps 4.
    if ((changed and 6) == 0) {
        dirty = (if (composer.h(state)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(insets)) 32 else 16)
    }
    // 0xc00 sets both bits of the fourth slot without a check; the skip mask keeps only its 0x400
    // bit, so this slot does not block a skip.
    var dirty1 = (if ((changed and 0x180) == 0) dirty or (if (composer.f(snackBarHostState)) 256 else 128) else dirty) or
        0xc00
    if ((changed and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composer.h(programTypeThemeMap)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composer.f(query)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onChapterClicked)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onMenuItemClicked)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onRetryClicked)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onRetryLoadMoreClicked)) 536870912 else 268435456)
    }
    // 0x30000 fills the sixth slot of dirty2 without a check; 74898 is 0x12492, so a skip needs
    // the five callbacks unchanged as well as every dirty1 slot.
    val dirty2 = 0x30000 or (if (composer.h(onShowDialog)) 4 else 2) or (if (composer.h(onShareClick)) 32 else 16) or
        (if (composer.h(onEditClick)) 256 else 128) or (if (composer.h(onDismiss)) 2048 else 1024) or
        (if (composer.h(onAction)) 16384 else 8192)
    if ((dirty1 and 0x12492493) == 306783378 && (0x12493 and dirty2) == 74898 && composer.z()) {
        composer.Q()
    } else {
        val accent = ViewStateUi.rememberColor(state.accentColor, composer)
        val theme: PlaylistDetailsTheme = SystemThemeKt.getTheme_2(state.theme, i.a_2.T(composer))
        var coroutineScopeValue = composer.K()
        val empty = l1.m_2.a
        if (coroutineScopeValue === empty) {
            coroutineScopeValue = l1.b_2.l(composer)
            composer.h0(coroutineScopeValue)
        }
        val coroutineScope = coroutineScopeValue as gu.b0_2
        val barState = t1_2.W(composer)
        composer.W(1849434622)
        var topBarHeightValue = composer.K()
        if (topBarHeightValue === empty) {
            // Both bar heights start at u3.f_2(0f); totalBarHeight adds the two values read in
            // this pass, so a top of 56 and a bottom of 80 give 136.
            topBarHeightValue = androidx.compose.runtime.d_2.i(u3.f_2(0f))
            composer.h0(topBarHeightValue)
        }
        val topBarHeight = topBarHeightValue as y0_2
        var bottomBarHeightValue = s.b0_2.i(composer, false, 1849434622)
        if (bottomBarHeightValue === empty) {
            bottomBarHeightValue = androidx.compose.runtime.d_2.i(u3.f_2(0f))
            composer.h0(bottomBarHeightValue)
        }
        val bottomBarHeight = bottomBarHeightValue as y0_2
        composer.p(false)
        val topHeight = (topBarHeight.value as u3.f_2).a
        val totalBarHeight = (bottomBarHeight.value as u3.f_2).a + topHeight
        val density = composer.j(i1_2.h) as u3.c_2
        composer.W(1849434622)
        var searchFocusedValue = composer.K()
        if (searchFocusedValue === empty) {
            searchFocusedValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(searchFocusedValue)
        }
        val searchFocused = searchFocusedValue as y0_2
        composer.p(false)
        val focusManager = composer.j(i1_2.i) as c2.k
        // Selection colours pair the accent with the same accent at 0.4f through e2.t_2.b.
        val selectionColors = b1.t1_2(accent, e2.t_2.b(0.4f, accent))
        val listState = h0.v_2.a(composer)
        composer.W(5004770)
        val chaptersChanged = composer.f(chapters)
        var scrolledValue = composer.K()
        // The scrolled condition is rebuilt only when chapters changes, wrapping
        // ListScrollCondition(6, listState, state) in d_2.c.
        if (chaptersChanged || scrolledValue === empty) {
            scrolledValue = androidx.compose.runtime.d_2.c(ListScrollCondition(6, listState, state))
            composer.h0(scrolledValue)
        }
        val scrolled = scrolledValue as o2_2
        composer.p(false)
        // Counts selected items across both lists: 2 selected of 3 primary and 1 of 4 secondary
        // give 3.
        val selectedCount = (state.primaryItems + state.secondaryItems).count { it.isSelected() }
        composer.W(-1224400529)
        val invalid = composer.h(coroutineScope) or composer.f(barState) or composer.h(focusManager)
        // onRetry is rebuilt when coroutineScope, barState or focusManager report a change, or
        // when onRetryClicked's slot in dirty1 (0xe000000 at 67108864) reads as changed.
        val retryInvalid = invalid or ((dirty1 and 0xe000000) == 67108864)
        var retryValue = composer.K()
        if (retryInvalid || retryValue === empty) {
            retryValue = RetryAction(coroutineScope, barState, focusManager, onRetryClicked, 13)
            composer.h0(retryValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onRetry = retryValue as Function0<Unit>
        composer.p(false)
        // backEnabled is true while the search focus flag holds true or selection mode is on;
        // t1_2.a receives it together with onBack, which wraps onRetry in InvokeAction(16, …).
        val backEnabled = (searchFocused.value as Boolean) || selectionMode
        composer.W(5004770)
        val onRetryChanged = composer.f(onRetry)
        var onBackValue = composer.K()
        if (onRetryChanged || onBackValue === empty) {
            onBackValue = InvokeAction(16, onRetry)
            composer.h0(onBackValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onBack = onBackValue as Function0<Unit>
        composer.p(false)
        t1_2.a(backEnabled, onBack, composer, 0)
        val topBarDp = u3.f_2((topBarHeight.value as u3.f_2).a)
        val bottomBarDp = u3.f_2((bottomBarHeight.value as u3.f_2).a)
        composer.W(5004770)
        val barStateChanged = composer.f(barState)
        var barHeightEffectValue = composer.K()
        if (barStateChanged || barHeightEffectValue === empty) {
            barHeightEffectValue = BarHeightEffect(barState, null, 1)
            composer.h0(barHeightEffectValue)
        }
        @Suppress("UNCHECKED_CAST")
        val barHeightEffect = barHeightEffectValue as Function2<Any?, Any?, Any?>
        composer.p(false)
        // Both bar heights are passed with BarHeightEffect, so a change to either one reaches
        // l1.b_2.g with new values; the effect itself is rebuilt only when barState changes.
        l1.b_2.g(topBarDp, bottomBarDp, barHeightEffect, composer)
        val selectionKey: Boolean = selectionMode
        composer.W(-1633490746)
        val selectionInvalid = composer.h(state) or composer.f(barState)
        var selectionEffectValue = composer.K()
        if (selectionInvalid || selectionEffectValue === empty) {
            selectionEffectValue = ListEffect(state, barState, null, 28)
            composer.h0(selectionEffectValue)
        }
        @Suppress("UNCHECKED_CAST")
        val selectionEffect = selectionEffectValue as Function2<Any?, Any?, Any?>
        composer.p(false)
        // ListEffect 28 is keyed on selectionMode, and ListEffect 29 below on the focus flag's
        // current value; both are rebuilt when barState changes, the first also when state does.
        l1.b_2.f(selectionEffect, selectionKey, composer)
        val searchFocusedKey = searchFocused.value as Boolean
        composer.W(-1633490746)
        val focusInvalid = composer.f(barState)
        var focusEffectValue = composer.K()
        if (focusInvalid || focusEffectValue === empty) {
            focusEffectValue = ListEffect(barState, searchFocused, null, 29)
            composer.h0(focusEffectValue)
        }
        @Suppress("UNCHECKED_CAST")
        val focusEffect = focusEffectValue as Function2<Any?, Any?, Any?>
        composer.p(false)
        l1.b_2.f(focusEffect, searchFocusedKey, composer)
        // The list-change effect is keyed on these five values; it is rebuilt when scrolled, state
        // or onEditClick (dirty2 0x380 at 256) change.
        val keys = arrayOfNulls<Any>(5)
        keys[0] = scrolled.value as Boolean
        keys[1] = selectionMode
        keys[2] = chapters
        keys[3] = state.loadMore
        keys[4] = state.errorMessage
        composer.W(-1746271574)
        val keysInvalid = composer.f(scrolled) or composer.h(state) or ((dirty2 and 0x380) == 256)
        var listChangeValue = composer.K()
        if (keysInvalid || listChangeValue === empty) {
            val listChange = ListChangeEffect(state, onEditClick, scrolled, null, 8)
            composer.h0(listChange)
            listChangeValue = listChange
        }
        @Suppress("UNCHECKED_CAST")
        val listChangeEffect = listChangeValue as Function2<Any?, Any?, Any?>
        composer.p(false)
        l1.b_2.h(keys, listChangeEffect, composer)
        val snackbarHost = t1.c_2.e(131506915, SnackbarHostContent(snackBarHostState, insets, 5), composer)
        // The container colour is read from field p of the w0_2 value that composer.j returns for
        // i1.y0_2.a; insets are passed as f0.z_2 with four zeros.
        val containerColor = (composer.j(i1.y0_2.a) as w0_2).p
        val zero = 0f
        i4_2.a(
            null, null, null, snackbarHost, null, 0, containerColor, 0L, f0.z_2(zero, zero, zero, zero),
            t1.c_2.e(
                -1758013638,
                PlaylistDetailsScaffoldContent(
                    state, barState, theme, totalBarHeight, density, insets, topBarHeight, bottomBarHeight,
                    selectionColors, accent, focusManager, onChapterClicked, query, coroutineScope, listState,
                    onMenuItemClicked, searchFocused, onRetryClicked, onRetry, onRetryLoadMoreClicked, selectedCount,
                    content, programTypeThemeMap, onShowDialog, onShareClick, onDismiss, onAction
                ),
                composer
            ),
            composer, 805309440, 183
        )
    }
    // The restart object gets every argument plus the original changed, not the computed dirty
    // masks.
    val scope = composer.r()
    if (scope != null) {
        scope.d = PlaylistDetailsContentRestart(
            state, insets, snackBarHostState, programTypeThemeMap, query, onChapterClicked, onMenuItemClicked,
            onRetryClicked, onRetryLoadMoreClicked, onShowDialog, onShareClick, onEditClick, onDismiss, onAction,
            content, changed
        )
    }
}

/**
 * Connects a PlaylistDetailsViewModel to the screen. It keeps one coroutine scope, one t5_2
 * snackbar host and two false flags across passes, sends each item of viewModel.events to an
 * EventHandler, and hands RouteContent to ViewStateUi.ViewStateScreen. eventFlag is shared by both
 * the handler and RouteContent.
 */
public fun PlaylistDetailsRoute(
    viewModel: PlaylistDetailsViewModel,
    viewStateService: ViewStateService,
    actionHandler: ActionHandler,
    onOpenFilters: Function0<Unit>,
    onAddToPlaylistClicked: Function1<Any?, Unit>,
    onShowDownloadProgressDialog: Function2<Any?, Any?, Unit>,
    composer: l1.q_2,
    changed: Int
) {
    composer.Y(798238698)
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.h(viewStateService)) 32 else 16) or
        (if (composer.h(actionHandler)) 256 else 128) or (if (composer.h(onOpenFilters)) 2048 else 1024) or
        (if (composer.h(onAddToPlaylistClicked)) 16384 else 8192) or
        (if (composer.h(onShowDownloadProgressDialog)) 131072 else 65536)
    // 74898 (0x12492) is the sum of the six slots' unchanged bits, so the body is skipped only
    // when all six arguments read unchanged, bit 0 of changed is clear and composer.z() is true.
    if ((0x12493 and dirty) == 74898 && composer.z()) {
        composer.Q()
    } else {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        var coroutineScopeValue = composer.K()
        val empty = l1.m_2.a
        if (coroutineScopeValue === empty) {
            coroutineScopeValue = l1.b_2.l(composer)
            composer.h0(coroutineScopeValue)
        }
        val coroutineScope = coroutineScopeValue as gu.b0_2
        composer.W(1849434622)
        var snackBarHostValue = composer.K()
        if (snackBarHostValue === empty) {
            snackBarHostValue = t5_2()
            composer.h0(snackBarHostValue)
        }
        val snackBarHostState = snackBarHostValue as t5_2
        composer.p(false)
        composer.W(-1633490746)
        val scopeChanged = composer.h(coroutineScope)
        var showSnackbarValue = composer.K()
        // The snackbar action is rebuilt when the coroutine scope changes; it always targets the
        // single t5_2 kept above.
        if (scopeChanged || showSnackbarValue === empty) {
            showSnackbarValue = ShowSnackbarAction(coroutineScope, snackBarHostState, 7)
            composer.h0(showSnackbarValue)
        }
        @Suppress("UNCHECKED_CAST")
        val showSnackbar = showSnackbarValue as Function1<Any?, Unit>
        var eventFlagValue = s.b0_2.i(composer, false, 1849434622)
        if (eventFlagValue === empty) {
            eventFlagValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(eventFlagValue)
        }
        val eventFlag = eventFlagValue as y0_2
        var contentFlagValue = s.b0_2.i(composer, false, 1849434622)
        if (contentFlagValue === empty) {
            contentFlagValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(contentFlagValue)
        }
        val contentFlag = contentFlagValue as y0_2
        composer.p(false)
        val events = viewModel.events
        composer.W(-1224400529)
        // A new EventHandler is built when onShowDownloadProgressDialog's slot (0x70000 at 131072)
        // reads as changed, or when actionHandler, context, viewModel or showSnackbar report a
        // change.
        val invalid = ((dirty and 0x70000) == 131072) or
            (composer.h(actionHandler) or composer.h(context) or composer.h(viewModel)) or composer.f(showSnackbar)
        var eventHandlerValue = composer.K()
        if (invalid || eventHandlerValue === empty) {
            val handler = EventHandler(
                actionHandler, context, onShowDownloadProgressDialog, showSnackbar, viewModel, eventFlag, 10
            )
            composer.h0(handler)
            eventHandlerValue = handler
        }
        @Suppress("UNCHECKED_CAST")
        val eventHandler = eventHandlerValue as Function1<Any?, Unit>
        composer.p(false)
        ComposeUtils.CollectEvents(events, eventHandler, composer, 0)
        ViewStateUi.ViewStateScreen(
            viewModel, viewStateService,
            t1.c_2.e(
                600690956,
                RouteContent(viewModel, snackBarHostState, onOpenFilters, onAddToPlaylistClicked, contentFlag, eventFlag),
                composer
            ),
            composer, dirty and 0xe or 0x180 or (dirty and 0x70)
        )
    }
    // Stores the six arguments and the original changed in a PlaylistDetailsRouteRestart on
    // scope.d.
    val scope = composer.r()
    if (scope != null) {
        scope.d = PlaylistDetailsRouteRestart(
            viewModel, viewStateService, actionHandler, onOpenFilters, onAddToPlaylistClicked,
            onShowDownloadProgressDialog, changed
        )
    }
}
