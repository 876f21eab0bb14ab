/*
 * Lays out the body of the episodes screen inside the padding that the scaffold supplies. When
 * state.loading is non-null, it emits one box holding only an ErrorView wired to onRetry.
 * Otherwise it emits a column with the tab row, which is present only when tabs is non-empty, and
 * the pager under it with weight 1. An animated overlay driven by isOverlayVisible follows the
 * column. The same pagerState, selectedTabIndex, tabColor and indicatorState objects go to both
 * the tab row pieces and the pager, so all of them read one shared selection.
 */
package app.episode.ui

import l1.*
import e2.a
import androidx.compose.foundation.layout.a
import x1.l0
import compose.lowered.LayoutWeightElement
import app.compose.ContentSlot
import app.episodes2.HomeViewState
import app.errors.ErrorView
import f0.d1
import app.sheet.t6_2
import l1.d2_2
import lj.t1_2

/**
 * Scaffold body of the episodes screen. Shows an error view with a retry action
 * while the state carries an error, otherwise the tab row, the pager and the overlay.
 */
class EpisodesContent(
    val state: HomeViewState,
    val onRetry: () -> Unit,
    val tabs: ArrayList<*>,
    val pagerState: j0.c_2,
    val selectedTabIndex: d2_2,
    val tabColor: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.Color>,
    val indicatorState: androidx.compose.runtime.MutableState<*>,
    val tabIndex: d2_2,
    val coroutineScope: gu.b0_2,
    val onTabSelected: (Any?) -> Unit,
    val tabState: androidx.compose.runtime.MutableState<*>,
    val pages: Map<*, *>,
    val footerItems: ArrayList<*>,
) : (d1, l1.q_2, Int) -> Unit {

    override fun invoke(innerPadding: d1, composer: l1.q_2, changed: Int) {
        // When the bits of changed under mask 6 are zero, composer.f(innerPadding) decides whether
        // 4 or 2 is OR-ed in. For example, changed = 0 with f returning true gives dirty = 4.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
        // The body is bypassed, and only composer.Q() runs, when dirty masked with 0x13 equals 18
        // and composer.z() is true. For example, dirty = 4 masks to 0, so the layout below is
        // emitted.
        if ((dirty and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            composer.W(-1375747520)
            val homeState = state
            val loading = homeState.loading
            val modifier = x1.q_2.a
            // Only the nullness of loading is tested here; its value is never read.
            if (loading != null) {
                // Box filling the padded content area, holding the centered error view
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.c, innerPadding)
                val measurePolicy = f0.m_2.d(x1.d_2.a, false)
                // Both branches emit their node the same way: compute the hash, local map and
                // materialized modifier, call composer.k with the factory when composer.S is true
                // or composer.k0 otherwise, then set policy, locals, hash and modifier.
                val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = x1.a_2.c(composer, paddedModifier)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                // The composite key hash is rewritten only when composer.S is set or the value
                // from composer.K() differs from it.
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                // onRetry is the only handler ErrorView receives in this layout.
                ErrorView(androidx.compose.foundation.layout.b_2.a.a(modifier, x1.d_2.e), null, null, null, onRetry, composer, 0, 14)
                composer.p(true)
                composer.p(false)
            } else {
                composer.p(false)
                // Column holding the tab row and the pager
                val paddedModifier = androidx.compose.foundation.layout.a_2.k(modifier, innerPadding)
                val measurePolicy = f0.p_2.a(f0.i_2.c, x1.d_2.E, composer, 0)
                val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = x1.a_2.c(composer, paddedModifier)
                val nodeFactory = w2.j_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompositeKeyHash = w2.j_2.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(w2.j_2.d, materialized, composer)
                composer.W(-1436176089)
                val tabList = tabs
                // With an empty tab list the tab row is omitted entirely, while the pager below is
                // still emitted.
                val empty = tabList.isEmpty()
                val pager = pagerState
                if (!empty) {
                    val selected = selectedTabIndex
                    val selectedIndex = selected.f()
                    val colorState = tabColor
                    val indicator = indicatorState
                    // The tab row gets the colour from tabColor.value, an indicator slot from
                    // ContentSlot kind 4 with the selected index and indicator state, TabDivider,
                    // and EpisodeTabs. EpisodeTabs also receives pagerState, coroutineScope, pages
                    // and onTabSelected.
                    t6_2.a(
                        selectedIndex, null, colorState.value.a, 0L, 12,
                        t1.c_2.e(-1582471245, ContentSlot(4, selected, indicator), composer), TabDivider,
                        t1.c_2.e(
                            -1699023437,
                            EpisodeTabs(tabList, tabIndex, coroutineScope, pager, selected, onTabSelected, tabState, pages, indicator, colorState),
                            composer,
                        ),
                        composer, 14376960,
                    )
                }
                composer.p(false)
                // Combined with LayoutWeightElement(1.0f, true) below, the pager takes the column
                // height that the tab row leaves.
                val fillModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                if (!(1.0f > 0.0)) {
                    g0.a_2.a("invalid weight; must be greater than zero")
                }
                // Every page is drawn by EpisodePage with footerItems and kind 0; the pager shares
                // pagerState with the tabs.
                t1_2.e(
                    pager, fillModifier.l0(LayoutWeightElement(1.0f, true)), null, null, 0.0f, null, null, false, null, null,
                    null, t1.c_2.e(-1406475475, EpisodePage(footerItems, 0), composer), composer, 100663296,
                )
                composer.p(true)
                // Overlay fading out over 500 ms when hidden
                val isVisible = homeState.isOverlayVisible
                // The enter spec is built from 0 and the exit spec from 500, so the overlay
                // appears at once and only hiding is gradual.
                val enterTransition = u.q_2.a(v.d_2.r(0, 6, null), 2)
                val exitTransition = u.q_2.b(v.d_2.r(500, 6, null), 2)
                // ContentSlot kind 5 receives the whole state and innerPadding, so the overlay
                // uses the same padding as the body.
                val overlayContent = t1.c_2.e(1768433068, ContentSlot(5, homeState, innerPadding), composer)
                androidx.compose.animation.a_2.b(f0.s_2.a, isVisible, null, enterTransition, exitTransition, null, overlayContent, composer, 1600512)
            }
        }
    }
}
