/*
 * Two composable entry points build the carousel screen. renderScreen remembers a snackbar host
 * state, a coroutine scope, two boolean states and the callbacks built from them. It collects
 * viewModel.events through ScreenEventHandler and passes everything to ViewStateScreen with a
 * ScreenContent lambda. renderContent draws a scaffold from a ViewState: a top bar, a snackbar
 * host and a CarouselScaffoldContent body, with the feed items' total duration cached between
 * passes. Both functions compute per-parameter dirty bits from changed, may skip when the skip
 * test passes, and register a restart lambda that holds their arguments.
 */
package app.playlist

import l1.*
import app.sheet.e
import app.sheet.p
import actions.ScreenEventHandler
import actions.SnackbarHostContent
import actions.SnackbarMessageAction
import android.content.Context
import compose.lowered.AndroidCompositionLocals_androidKt
import com.lansano.rap.em.app.api.entities.AppUiTheme
import common.ViewStateScreen
import common.resolveColor
import app.di.AnalyticsTracker
import download.DownloadActions
import app.episode.EpisodeViewModel
import app.episode.ViewState
import events.CollectEvents
import feed.FeedItem
import format.formatDuration
import app.sheet.i4_2
import app.sheet.l1_2
import app.sheet.t5_2
import app.sheet.w0_2
import app.sheet.y7_2
import app.insets.WindowInsets2
import l1.q_2
import l1.y0_2
import recompose.RecomposeContent
import resources.stringOf
import screen.RecomposeScreen
import screen.ScreenContent
import screen.TopBarContent
import shared.FeedItemOpener
import support.nextRememberedValue
import toggle.ToggleAction
import x1.t_2

@Suppress("UNCHECKED_CAST")
fun renderScreen(
    viewModel: EpisodeViewModel,
    viewStateService: AnalyticsTracker,
    downloadActions: DownloadActions?,
    onBackButtonClicked: () -> Unit,
    onShowDownloadProgressDialog: (String, String) -> Unit,
    onAddToPlaylistClicked: (FeedItem) -> Unit,
    onRetryClicked: () -> Unit,
    onOpenFeedItem: (FeedItem, String) -> Unit,
    composer: q_2,
    changed: Int,
) {
    composer.Y(1853556854)
    // One changed/same bit pair per parameter.
    val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.h(viewStateService)) 32 else 16) or
        (if (composer.h(downloadActions)) 256 else 128) or (if (composer.h(onBackButtonClicked)) 2048 else 1024) or
        (if (composer.h(onShowDownloadProgressDialog)) 16384 else 8192) or
        (if (composer.h(onAddToPlaylistClicked)) 131072 else 65536) or
        (if (composer.h(onRetryClicked)) 1048576 else 524288) or
        (if (composer.h(onOpenFeedItem)) 8388608 else 4194304)
    // 0x492493 keeps bit 0 and the low bit of each of the eight pairs. 4793490 is the sum of all
    // eight 'else' values (2 + 16 + ... + 4194304), so skipping needs every pair's low bit set and
    // bit 0 clear. With changed = 0, that means every composer.h call returned false.
    if ((0x492493 and dirty) == 4793490 && composer.z()) {
        composer.Q()
    } else {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        composer.W(1849434622)
        var hostStateValue = composer.K()
        val empty = l1.m_2.a
        if (hostStateValue === empty) {
            hostStateValue = t5_2()
            composer.h0(hostStateValue)
        }
        val snackBarHostState = hostStateValue as t5_2
        composer.p(false)
        var scopeValue = composer.K()
        if (scopeValue === empty) {
            scopeValue = l1.b_2.l(composer)
            composer.h0(scopeValue)
        }
        val coroutineScope = scopeValue as gu.b0_2
        composer.W(-1633490746)
        val scopeChanged = composer.h(coroutineScope)
        var snackbarActionValue = composer.K()
        // The action is rebuilt when composer.h(coroutineScope) is true or nothing is stored yet,
        // so it is tied to the current scope and the host state remembered above.
        if (scopeChanged || snackbarActionValue === empty) {
            snackbarActionValue = SnackbarMessageAction(coroutineScope, snackBarHostState, 8)
            composer.h0(snackbarActionValue)
        }
        val showSnackbar = snackbarActionValue as (Any?) -> Unit
        // Both boolean states start false and are shared. The more-options state goes to
        // ScreenEventHandler and ScreenContent, and the progress-dialog state goes to
        // FeedItemOpener and ScreenContent.
        var moreOptionsValue = nextRememberedValue(composer, false, 1849434622)
        if (moreOptionsValue === empty) {
            moreOptionsValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(moreOptionsValue)
        }
        val showMoreOptionsForFeedItem = moreOptionsValue as y0_2
        var progressDialogValue = nextRememberedValue(composer, false, 1849434622)
        if (progressDialogValue === empty) {
            progressDialogValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(progressDialogValue)
        }
        val showDownloadProgressDialog = progressDialogValue as y0_2
        composer.p(false)
        composer.W(-1633490746)
        // Reads onOpenFeedItem's pair from dirty instead of asking the composer again. 0x1c00000
        // covers bits 22 to 24, and it equals 8388608 only when composer.h(onOpenFeedItem) added
        // 8388608 and changed set neither bit 22 nor bit 24.
        val openFeedItemChanged = (0x1c00000 and dirty) == 8388608
        var openFeedItemValue = composer.K()
        if (openFeedItemChanged || openFeedItemValue === empty) {
            openFeedItemValue = FeedItemOpener(16, onOpenFeedItem, showDownloadProgressDialog)
            composer.h0(openFeedItemValue)
        }
        val openFeedItem = openFeedItemValue as (FeedItem, String) -> Unit
        composer.p(false)
        val events = viewModel.events
        composer.W(-1224400529)
        // Any true check rebuilds the handler. onShowDownloadProgressDialog uses the same bit
        // test: 0xe000 covers bits 13 to 15, and 16384 is its 'changed' value.
        // showMoreOptionsForFeedItem is not checked, since its slot is filled only once.
        val handlerChanged = composer.h(downloadActions) or composer.h(context) or composer.h(viewModel) or
            ((dirty and 0xe000) == 16384) or composer.f(showSnackbar)
        var eventHandlerValue = composer.K()
        if (handlerChanged || eventHandlerValue === empty) {
            eventHandlerValue = ScreenEventHandler(
                downloadActions,
                context,
                onShowDownloadProgressDialog,
                showSnackbar,
                viewModel,
                showMoreOptionsForFeedItem,
                11,
            )
            composer.h0(eventHandlerValue)
        }
        val onEvent = eventHandlerValue as (Any?) -> Unit
        composer.p(false)
        CollectEvents(events, onEvent, composer, 0)
        // The last argument forwards viewModel's bits 1 to 3 (0xe) and viewStateService's bits 4
        // to 6 (0x70), with bits 7 and 8 (0x180 = 384) always set.
        ViewStateScreen(
            viewModel,
            viewStateService,
            t1.c_2.e(
                1940202904,
                ScreenContent(
                    viewModel,
                    snackBarHostState,
                    onBackButtonClicked,
                    openFeedItem,
                    onAddToPlaylistClicked,
                    onRetryClicked,
                    showDownloadProgressDialog,
                    showMoreOptionsForFeedItem,
                ),
                composer,
            ),
            composer,
            (dirty and 0xe) or 0x180 or (dirty and 0x70),
        )
    }
    // composer.r() may return null. When it does not, its d field gets a RecomposeScreen built
    // from the original changed value rather than from dirty.
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        recomposeScope.d = RecomposeScreen(
            viewModel,
            viewStateService,
            downloadActions,
            onBackButtonClicked,
            onShowDownloadProgressDialog,
            onAddToPlaylistClicked,
            onRetryClicked,
            onOpenFeedItem,
            changed,
        )
    }
}

@Suppress("UNCHECKED_CAST")
fun renderContent(
    modifier: t_2?,
    state: ViewState,
    insets: WindowInsets2,
    snackBarHostState: t5_2,
    programTypeThemeMap: Map<String, Int?>,
    onBackButtonClicked: (() -> Unit)?,
    onOpenFeedItem: ((FeedItem, String) -> Unit)?,
    onAddToPlaylistClicked: ((FeedItem) -> Unit)?,
    onTopBarAction: (() -> Unit)?,
    onRetryClicked: (() -> Unit)?,
    composer: q_2,
    changed: Int,
) {
    val programTitle = state.programTitle
    val feedItems = state.feedItems
    composer.Y(2055304686)
    // The modifier is always treated as defaulted; the other parameters get a changed/same bit pair.
    var dirty = changed or 6
    // Each remaining pair is computed only if the caller left it zero. For example, state's pair
    // is 32 when composer.h(state) is true, else 16.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.h(state)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.f(insets)) 256 else 128
    }
    // 0x6000 sets bits 13 and 14 for one slot unconditionally. Bit 13 is in the skip mask, so that
    // slot never blocks skipping.
    var dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (composer.f(snackBarHostState)) 2048 else 1024) else dirty) or 0x6000
    if ((0x30000 and changed) == 0) {
        dirty2 = dirty2 or if (composer.h(programTypeThemeMap)) 131072 else 65536
    }
    if ((0x180000 and changed) == 0) {
        dirty2 = dirty2 or if (composer.h(onBackButtonClicked)) 1048576 else 524288
    }
    if ((0xc00000 and changed) == 0) {
        dirty2 = dirty2 or if (composer.h(onOpenFeedItem)) 8388608 else 4194304
    }
    if ((0x6000000 and changed) == 0) {
        dirty2 = dirty2 or if (composer.h(onAddToPlaylistClicked)) 67108864 else 33554432
    }
    val dirty3 = if ((0x30000000 and changed) == 0) {
        dirty2 or (if (composer.h(onTopBarAction)) 536870912 else 268435456)
    } else {
        dirty2
    }
    // onRetryClicked's pair is kept in a separate value, since dirty3 already uses bits up to 29.
    val dirtyExtra = if (composer.h(onRetryClicked)) 4 else 2
    val restartModifier: t_2?
    if ((dirty3 and 0x12492493) == 306783378 && (dirtyExtra and 3) == 2 && composer.z()) {
        // Reached only when the test above holds. 0x12492493 is 306783379, and the target is that
        // value minus bit 0, so every pair's low bit must be set, bit 0 must be clear, and
        // onRetryClicked's check must be false (dirtyExtra = 2).
        composer.Q()
        // On a skipped pass the incoming modifier goes to the restart lambda; on any other pass
        // base does.
        restartModifier = modifier
    } else {
        val scrollBehavior = y7_2.a(i1.h0_2.g(composer), composer, 14)
        val uiTheme: AppUiTheme = state.uiTheme
        val accentColor = resolveColor(state.themeColor, composer)
        composer.W(5004770)
        val itemsChanged = composer.f(feedItems)
        var durationValue = composer.K()
        val empty = l1.m_2.a
        // Sums every item's duration as a Long and formats the total only when
        // composer.f(feedItems) is true or nothing is stored. For example, durations 30 and 45
        // give formatDuration(75), and an empty list gives formatDuration(0).
        if (itemsChanged || durationValue === empty) {
            var total = 0L
            for (feedItem in feedItems) {
                total += feedItem.duration
            }
            durationValue = formatDuration(total)
            composer.h0(durationValue)
        }
        val totalDuration = durationValue as String
        composer.p(false)
        // True when the program title equals the state title or is empty, so programTitle ""
        // always gives true. CarouselScaffoldContent receives this value and passes it on to the
        // list content.
        val showHeader = programTitle == state.title || programTitle.length == 0
        // The top bar gets true only when state.programType equals the string that stringOf
        // returns for that id.
        val matchesProgramType = state.programType == stringOf(2132017323, composer)
        composer.W(1849434622)
        var expandedValue = composer.K()
        if (expandedValue === empty) {
            expandedValue = androidx.compose.runtime.d_2.i(false)
            composer.h0(expandedValue)
        }
        val menuExpanded = expandedValue as y0_2
        // The toggle is built only once, around the menuExpanded state remembered above, so it
        // stays bound to that same state object.
        var toggleValue = nextRememberedValue(composer, false, 5004770)
        if (toggleValue === empty) {
            toggleValue = ToggleAction(menuExpanded, 21)
            composer.h0(toggleValue)
        }
        val toggleMenu = toggleValue as () -> Unit
        composer.p(false)
        val containerColor = (composer.j(i1.y0_2.a) as w0_2).p
        val nestedScrollConnection = scrollBehavior.e as l1_2
        val base = x1.q_2.a
        // Wraps base with scrollBehavior.e, which comes from the same behaviour object the top bar
        // receives.
        val scaffoldModifier = androidx.compose.ui.input.nestedscroll.a_2.a(base, nestedScrollConnection, null)
        val topBar = t1.c_2.e(
            -1965793878,
            TopBarContent(
                insets,
                uiTheme,
                state,
                scrollBehavior,
                onBackButtonClicked,
                matchesProgramType,
                menuExpanded,
                onTopBarAction,
                toggleMenu,
                1,
            ),
            composer,
        )
        val snackbarHost = t1.c_2.e(-778816536, SnackbarHostContent(snackBarHostState, insets, 6), composer)
        val content = t1.c_2.e(
            1093192511,
            CarouselScaffoldContent(
                state,
                insets,
                totalDuration,
                accentColor,
                showHeader,
                programTypeThemeMap,
                onOpenFeedItem,
                onAddToPlaylistClicked,
                onRetryClicked,
            ),
            composer,
        )
        restartModifier = base
        i4_2.a(
            scaffoldModifier,
            topBar,
            null,
            snackbarHost,
            null,
            0,
            containerColor,
            0L,
            null,
            content,
            composer,
            805309488,
            436,
        )
    }
    // Captures restartModifier and the original changed value, so a restart after any pass that
    // was not skipped sees base.
    val recomposeScope = composer.r()
    if (recomposeScope != null) {
        recomposeScope.d = RecomposeContent(
            restartModifier,
            state,
            insets,
            snackBarHostState,
            programTypeThemeMap,
            onBackButtonClicked,
            onOpenFeedItem,
            onAddToPlaylistClicked,
            onTopBarAction,
            onRetryClicked,
            changed,
        )
    }
}
