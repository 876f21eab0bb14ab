/*
 * Packs a case number and up to three untyped values into one callable object, and invoke uses
 * caseId to render one of three screens. Each constructor only stores its arguments. invoke later
 * casts state, payload, content and extra to the types its case expects, so whoever creates the
 * object must pair each caseId with matching objects. The handlers given to each screen are built
 * inside remember, so they survive recomposition and are rebuilt only when their keys change.
 */
package app.dispatch3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.account.CmeComposables
import app.account.DownloadActionRunner
import app.account.SettingToggleHandler
import app.account.state.AccountViewState
import app.account.state.HomePresenter
import app.actions.AccountActionLambda
import app.callbacks.CallbackLambda
import app.callout.ui.SearchFilterScreen
import app.callout.ui.SearchSortLambda
import app.common.SharedComposables
import app.core.ActionRunner
import app.coroutine.FunctionWrapper
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import app.insets.WindowInsets2
import app.panel.PanelState
import app.panel.PanelViewModel
import app.panel.ui.PanelActionLambda
import app.queries.FirestoreQueries
import app.search.SearchCallbacks
import app.search.SearchViewModel
import app.search.SearchViewState
import app.ui.base.StatefulViewModel
import app.util4.sizeUnitIndex

/**
 * The casts are unchecked because payload is stored as Function<*> and extra as Any?, and they
 * only get concrete function types inside invoke.
 */
@Suppress("UNCHECKED_CAST")
class FeedScreenLambda {
    /**
     * Chooses the branch in invoke: 1 renders the panel screen, 2 renders the marketing page
     * content, and any other value renders the search filter screen.
     */
    @JvmField
    val caseId: Int

    @JvmField
    val payload: Function<*>

    @JvmField
    val content: Any?

    @JvmField
    val extra: Any?

    constructor(payload: () -> Unit, viewModel: StatefulViewModel<*>, extra: Any?, caseId: Int) {
        this.caseId = caseId
        this.payload = payload
        this.content = viewModel
        this.extra = extra
    }

    constructor(content: Any?, payload: Function<*>, extra: Any?, caseId: Int) {
        // Nothing is checked at construction, so a content or payload of the wrong type only shows
        // up when invoke casts it.
        this.caseId = caseId
        this.content = content
        this.payload = payload
        this.extra = extra
    }

    @Composable
    operator fun invoke(state: Any?, insets: WindowInsets2) {
        // If state or a stored field has the wrong type for the chosen case, the cast throws
        // ClassCastException during composition.
        when (caseId) {
            1 -> {
                val panelState = state as PanelState
                val onBack = payload as () -> Unit
                val viewModel = content as PanelViewModel
                val queries = extra as FirestoreQueries

                // Both panel actions use the same three keys and differ only by index 0 or 1, so a
                // change in any key rebuilds both together.
                val onFirst = remember(panelState, viewModel, queries) {
                    PanelActionLambda(panelState, viewModel, queries, 0)
                }
                val onSecond = remember(panelState, viewModel, queries) {
                    PanelActionLambda(panelState, viewModel, queries, 1)
                }

                SharedComposables.PanelScreen(panelState, onBack, onFirst, onSecond)
            }
            2 -> {
                val accountState = state as AccountViewState
                val onInsetChange = payload as (Any?) -> Unit
                // isDark is read before the handlers because it is a key of h12. A theme switch
                // rebuilds h12 alone, and the other handlers stay as they are.
                val isDark = SharedComposables.isDarkTheme()
                val presenter = content as HomePresenter

                // The runners are built with indices 0, 3 to 7, 1 and 2 in that order because
                // MarketingPageContent takes them by position. Reordering these lines changes
                // which runner lands in which slot.
                val h1 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 0) }
                val h2 = remember(accountState, presenter) { SettingToggleHandler(accountState, presenter, 0) }
                val h3 = remember(accountState, presenter) { SettingToggleHandler(accountState, presenter, 1) }
                val h4 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 3) }
                val h5 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 4) }
                val h6 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 5) }
                val h7 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 6) }
                val h8 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 7) }
                val h9 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 1) }
                // This one is keyed only on onInsetChange, so changes to accountState or presenter
                // do not rebuild it.
                val h10 = remember(onInsetChange) { FunctionWrapper(onInsetChange, 3) }
                val h11 = remember(accountState, presenter) { DownloadActionRunner(accountState, presenter, 2) }
                val h12 = remember(accountState, isDark, presenter) { AccountActionLambda(accountState, isDark, presenter) }

                val onLaunchMedia = extra as (Any?) -> Unit

                // The leading null and the order of the handler arguments must match the parameter
                // order of MarketingPageContent.
                CmeComposables.MarketingPageContent(
                    null,
                    accountState,
                    insets,
                    h1, h2, h3,
                    h4, h5, h6, h7, h8, h9,
                    h10, h11, h12,
                    onLaunchMedia
                )
            }
            else -> {
                val searchState = state as SearchViewState
                val onBack = payload as () -> Unit
                val viewModel = content as SearchViewModel

                // Both search callbacks depend only on the view model, so a new searchState
                // recomposes the screen without rebuilding them.
                val onSortSelected = remember(viewModel) { SearchSortLambda(viewModel, 0) }
                val onSearchCallback = remember(viewModel) { SearchCallbacks(viewModel, 6) }

                SearchFilterScreen(
                    searchState,
                    insets,
                    onBack,
                    onSortSelected,
                    onSearchCallback,
                    extra as (Any?) -> Unit
                )
            }
        }
    }
}
