/*
 * Draws one of three screens (list, page or home) inside a content lambda and then, on top of it,
 * at most one message dialog driven by two boolean state holders. invoke receives the screen
 * state, insets, a composer and an integer bit mask. Each branch builds its handlers and caches
 * them through the composer, making a new instance only when a checked input reports a change or
 * the cached slot still holds the empty marker l1.m_2.a. It then calls that screen's content
 * function and checks showLoading before showError, so the loading dialog takes priority when both
 * flags are true.
 */
package app.dispatch2

import actions.StateFlagAction

import adapters.CallbackAdapter

import colors.DialogColors

import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.SystemColors

import dialogs.MessageDialogs

import events.ViewModelEvent

import handlers.ViewModelCallback

import home.HomeState
import app.home2.HomeViewModel

import homeui.HomeScreen

import app.sheet.t5_2

import l1.t0_2
import l1.y0_2

import layout.ScreenInsets

import listscreen.ListState
import listscreen.ListViewModel

import listui.ListScreen

import nr.j0_2

import pagescreen.PageState
import pagescreen.PageViewModel

import pageui.PageScreen

import tq.b0_2

import triggers.ViewModelAction

/**
 * One set of fields serves all three variants, and each constructor decides which view model or
 * callback each field carries; invoke casts them back per branch.
 */
class ThemedSectionRenderer : hr.p_2 {
    // Selects which screen this content lambda draws: 0 list screen, 1 page screen, 2 home screen.
    val variant: Int
    val screenState: Any
    val onAction: hr.k
    val onRetry: hr.k
    val content: Any
    val onItemClick: tq.e_2
    /**
     * Both holders are read as Boolean on every pass, so a non-Boolean value fails the cast in
     * whichever branch runs.
     */
    val showLoading: y0_2
    val showError: y0_2

    /**
     * Page screen: content is the PageViewModel, which both the retry handler and the event
     * handler wrap.
     */
    constructor(
        screenState: t5_2,
        onItemClick: hr.a_2,
        onAction: hr.k,
        onRetry: hr.k,
        content: PageViewModel,
        showLoading: y0_2,
        showError: y0_2,
    ) {
        this.variant = 1
        this.screenState = screenState
        this.onItemClick = onItemClick
        this.onAction = onAction
        this.onRetry = onRetry
        this.content = content
        this.showLoading = showLoading
        this.showError = showError
    }

    /**
     * List screen: content is the ListViewModel, whose current state and config supply the theme
     * map.
     */
    constructor(
        screenState: t5_2,
        content: ListViewModel,
        onItemClick: hr.a_2,
        onAction: hr.k,
        onRetry: hr.k,
        showLoading: y0_2,
        showError: y0_2,
    ) {
        this.variant = 0
        this.screenState = screenState
        this.content = content
        this.onItemClick = onItemClick
        this.onAction = onAction
        this.onRetry = onRetry
        this.showLoading = showLoading
        this.showError = showError
    }

    /**
     * Home screen: screenState is the HomeViewModel itself, and content is an hr.n_2 callback that
     * is forwarded into the action handler. onItemClick is expected as hr.k here, not hr.a_2 as in
     * the other two branches.
     */
    constructor(
        onAction: hr.k,
        screenState: HomeViewModel,
        onRetry: hr.k,
        content: hr.n_2,
        onItemClick: hr.k,
        showLoading: y0_2,
        showError: y0_2,
    ) {
        this.variant = 2
        this.onAction = onAction
        this.screenState = screenState
        this.onRetry = onRetry
        this.content = content
        this.onItemClick = onItemClick
        this.showLoading = showLoading
        this.showError = showError
    }

    override fun invoke(
        state: Any?,
        insets: Any?,
        composer: Any?,
        changed: Any?,
    ): Any {
        when (variant) {
            0 -> {
                val listState = state as ListState
                val screenInsets = insets as ScreenInsets
                val composerImpl = composer as l1.q_2
                val flags = (changed as Number).toInt()
                val systemColors: SystemColors = listState.systemColors
                val hostState = screenState as t5_2
                val viewModel = content as ListViewModel
                // The theme map comes from the view model's own current state rather than from the
                // listState argument. It is keyed by the configKey of whatever
                // configHolder.current() returns during this pass.
                val uiThemeMap: Map<String, AppUiTheme> =
                    (viewModel.state as ListState).themeConfig.getUiThemeMapFromConfig(viewModel.configHolder.current().configKey)
                val onClick = onItemClick as hr.a_2
                composerImpl.W(-1633490746)
                val retry = onRetry
                // The retry handler captures both retry and viewModel, so both are checked.
                // Boolean or does not short-circuit, so both calls run on every pass.
                val invalid = composerImpl.f(retry) or composerImpl.h(viewModel)
                var remembered = composerImpl.K()
                val empty: t0_2 = l1.m_2.a
                // A fresh ViewModelCallback(5, ...) replaces the cached one when either input
                // changed or nothing has been cached yet. Otherwise the earlier instance is
                // reused, so ListScreenContent keeps getting the same handler across passes.
                if (invalid || remembered === empty) {
                    remembered = ViewModelCallback(5, retry, viewModel)
                    composerImpl.h0(remembered)
                }
                val retryHandler = remembered as hr.k
                composerImpl.p(false)
                // Worked example: with flags = 10, shifted is 640 (0x280). Then 0x280 and 0x380 is
                // 0x280, and 0x280 and 0x1c00 is 0, so the mask passed is 0x280 or 0x30 = 0x2B0
                // (688). Bits 1 to 6 of flags move up six places, and 0x30 is always set.
                val shifted = flags shl 6
                ListScreen.ListScreenContent(
                    null,
                    hostState,
                    listState,
                    screenInsets,
                    uiThemeMap,
                    onClick,
                    onAction,
                    retryHandler,
                    composerImpl,
                    shifted and 0x380 or 0x30 or (shifted and 0x1c00),
                )
                // Loading is checked first, so the error dialog can appear only while showLoading
                // is false.
                val loading = showLoading
                if (loading.value as Boolean) {
                    composerImpl.W(282521285)
                    val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                    // The loading dialog passes null as its title and 133 as its last argument;
                    // the error dialog below passes a title string and 129.
                    val message = j0_2.V(2132017887, composerImpl)
                    val buttonText = j0_2.V(2132017888, composerImpl)
                    composerImpl.W(5004770)
                    var rememberedDismiss = composerImpl.K()
                    // This dismiss action is cached on the empty-marker check alone, with no
                    // change check, so once stored it keeps the loading holder it was built with.
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = StateFlagAction(loading, 3)
                        composerImpl.h0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as hr.a_2
                    composerImpl.p(false)
                    MessageDialogs.MessageDialog(
                        null, dialogColor, null, message, buttonText,
                        null, onDismiss, null, composerImpl, 1769472, 133,
                    )
                    composerImpl.p(false)
                } else {
                    val error = showError
                    if (error.value as Boolean) {
                        composerImpl.W(283029561)
                        val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                        val title = j0_2.V(2132017370, composerImpl)
                        val message = j0_2.V(2132017356, composerImpl)
                        val buttonText = j0_2.V(2132017369, composerImpl)
                        composerImpl.W(5004770)
                        var rememberedDismiss = composerImpl.K()
                        if (rememberedDismiss === empty) {
                            rememberedDismiss = StateFlagAction(error, 4)
                            composerImpl.h0(rememberedDismiss)
                        }
                        val onDismiss = rememberedDismiss as hr.a_2
                        composerImpl.p(false)
                        MessageDialogs.MessageDialog(
                            null, dialogColor, title, message, buttonText,
                            null, onDismiss, null, composerImpl, 1769472, 129,
                        )
                        composerImpl.p(false)
                    } else {
                        // With neither flag set no dialog is drawn, but the W and p(false) pair
                        // still runs, so all three outcomes issue the same call pattern with their
                        // own numbers.
                        composerImpl.W(283566109)
                        composerImpl.p(false)
                    }
                }
                return b0_2.a
            }

            1 -> {
                val pageState = state as PageState
                val screenInsets = insets as ScreenInsets
                val composerImpl = composer as l1.q_2
                val flags = (changed as Number).toInt()
                val systemColors: SystemColors = pageState.systemColors
                val hostState = screenState as t5_2
                val onClick = onItemClick as hr.a_2
                composerImpl.W(-1633490746)
                val retry = onRetry
                // Same retry caching as the list branch, except that it uses ViewModelCallback
                // number 7 and checks retry before casting the view model.
                val retryChanged = composerImpl.f(retry)
                val viewModel = content as PageViewModel
                val invalid = retryChanged or composerImpl.h(viewModel)
                var remembered = composerImpl.K()
                val empty: t0_2 = l1.m_2.a
                if (invalid || remembered === empty) {
                    remembered = ViewModelCallback(7, retry, viewModel)
                    composerImpl.h0(remembered)
                }
                val retryHandler = remembered as hr.k
                composerImpl.p(false)
                composerImpl.W(5004770)
                // A second cached handler wraps the page view model in ViewModelEvent. Because it
                // depends only on viewModel, a new retry callback alone does not rebuild it.
                val viewModelChanged = composerImpl.h(viewModel)
                var rememberedEvent = composerImpl.K()
                if (viewModelChanged || rememberedEvent === empty) {
                    rememberedEvent = ViewModelEvent(viewModel, 0)
                    composerImpl.h0(rememberedEvent)
                }
                val eventHandler = rememberedEvent as hr.k
                composerImpl.p(false)
                // Same bit remapping as in the list branch, so the page content receives the mask
                // in the same layout.
                val shifted = flags shl 6
                PageScreen.PageScreenContent(
                    null,
                    hostState,
                    pageState,
                    screenInsets,
                    onClick,
                    onAction,
                    retryHandler,
                    eventHandler,
                    composerImpl,
                    shifted and 0x380 or 0x30 or (shifted and 0x1c00),
                )
                // The dialog logic mirrors the list branch and differs only in the W numbers and
                // the StateFlagAction numbers 5 and 6.
                val loading = showLoading
                if (loading.value as Boolean) {
                    composerImpl.W(-680903967)
                    val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                    val message = j0_2.V(2132017887, composerImpl)
                    val buttonText = j0_2.V(2132017888, composerImpl)
                    composerImpl.W(5004770)
                    var rememberedDismiss = composerImpl.K()
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = StateFlagAction(loading, 5)
                        composerImpl.h0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as hr.a_2
                    composerImpl.p(false)
                    MessageDialogs.MessageDialog(
                        null, dialogColor, null, message, buttonText,
                        null, onDismiss, null, composerImpl, 1769472, 133,
                    )
                    composerImpl.p(false)
                } else {
                    val error = showError
                    if (error.value as Boolean) {
                        composerImpl.W(-680395691)
                        val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                        val title = j0_2.V(2132017370, composerImpl)
                        val message = j0_2.V(2132017356, composerImpl)
                        val buttonText = j0_2.V(2132017369, composerImpl)
                        composerImpl.W(5004770)
                        var rememberedDismiss = composerImpl.K()
                        if (rememberedDismiss === empty) {
                            rememberedDismiss = StateFlagAction(error, 6)
                            composerImpl.h0(rememberedDismiss)
                        }
                        val onDismiss = rememberedDismiss as hr.a_2
                        composerImpl.p(false)
                        MessageDialogs.MessageDialog(
                            null, dialogColor, title, message, buttonText,
                            null, onDismiss, null, composerImpl, 1769472, 129,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(-679859143)
                        composerImpl.p(false)
                    }
                }
                return b0_2.a
            }

            else -> {
                val homeState = state as HomeState
                val screenInsets = insets as ScreenInsets
                val composerImpl = composer as l1.q_2
                val flags = (changed as Number).toInt()
                val systemColors: SystemColors = homeState.systemColors
                // The home branch builds a single HomeActionHandler around the view model, the
                // select, retry and content callbacks, and both dialog holders.
                composerImpl.W(-1224400529)
                val viewModel = screenState as HomeViewModel
                val onContent = content as hr.n_2
                // A change in any of the four inputs (view model, onRetry, onContent or onSelect)
                // rebuilds the handler, and all four checks run on every pass because or does not
                // short-circuit.
                val changedInputs = composerImpl.h(viewModel) or composerImpl.f(onRetry) or composerImpl.f(onContent)
                val onSelect = onItemClick as hr.k
                val invalid = changedInputs or composerImpl.f(onSelect)
                var remembered = composerImpl.K()
                val empty: t0_2 = l1.m_2.a
                if (invalid || remembered === empty) {
                    // The handler receives the same showLoading and showError holders that the
                    // dialog checks below read, so both work from one pair of flags.
                    val handler = HomeActionHandler(viewModel, onSelect, onRetry, showLoading, onContent, showError)
                    composerImpl.h0(handler)
                    remembered = handler
                }
                val actionHandler = remembered as hr.k
                composerImpl.p(false)
                composerImpl.W(5004770)
                val selectChanged = composerImpl.f(onSelect)
                var rememberedSelect = composerImpl.K()
                if (selectChanged || rememberedSelect === empty) {
                    // CallbackAdapter(onSelect, 1) is rebuilt only when onSelect itself changes,
                    // independent of the view model.
                    rememberedSelect = CallbackAdapter(onSelect, 1)
                    composerImpl.h0(rememberedSelect)
                }
                val selectHandler = rememberedSelect as hr.k
                composerImpl.p(false)
                composerImpl.W(5004770)
                val viewModelChanged = composerImpl.h(viewModel)
                var rememberedAction = composerImpl.K()
                if (viewModelChanged || rememberedAction === empty) {
                    // ViewModelAction(viewModel, 10) depends only on the view model, so changes in
                    // the callbacks leave it cached.
                    rememberedAction = ViewModelAction(viewModel, 10)
                    composerImpl.h0(rememberedAction)
                }
                val viewModelAction = rememberedAction as hr.a_2
                composerImpl.p(false)
                HomeScreen.HomeScreenContent(
                    null, homeState, screenInsets, onAction, actionHandler, selectHandler, viewModelAction, composerImpl,
                    flags shl 3 and 0x3f0,
                )
                val loading = showLoading
                if (loading.value as Boolean) {
                    composerImpl.W(433363327)
                    val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                    val message = j0_2.V(2132017887, composerImpl)
                    val buttonText = j0_2.V(2132017888, composerImpl)
                    composerImpl.W(5004770)
                    var rememberedDismiss = composerImpl.K()
                    if (rememberedDismiss === empty) {
                        // Numbers 7 and 8 continue the StateFlagAction sequence that the list (3,
                        // 4) and page (5, 6) branches use.
                        rememberedDismiss = StateFlagAction(loading, 7)
                        composerImpl.h0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as hr.a_2
                    composerImpl.p(false)
                    MessageDialogs.MessageDialog(
                        null, dialogColor, null, message, buttonText,
                        null, onDismiss, null, composerImpl, 1769472, 133,
                    )
                    composerImpl.p(false)
                } else {
                    val error = showError
                    if (error.value as Boolean) {
                        composerImpl.W(433867728)
                        val dialogColor = DialogColors.containerColor(systemColors, composerImpl)
                        // Unlike the other two screens, the home error dialog has no title. It
                        // uses its own message string, the loading dialog's button string, and the
                        // last argument 133 instead of 129.
                        val message = j0_2.V(2132017522, composerImpl)
                        val buttonText = j0_2.V(2132017888, composerImpl)
                        composerImpl.W(5004770)
                        var rememberedDismiss = composerImpl.K()
                        if (rememberedDismiss === empty) {
                            rememberedDismiss = StateFlagAction(error, 8)
                            composerImpl.h0(rememberedDismiss)
                        }
                        val onDismiss = rememberedDismiss as hr.a_2
                        composerImpl.p(false)
                        MessageDialogs.MessageDialog(
                            null, dialogColor, null, message, buttonText,
                            null, onDismiss, null, composerImpl, 1769472, 133,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(434314903)
                        composerImpl.p(false)
                    }
                }
                return b0_2.a
            }
        }
    }
}
