/*
 * Builds the playlist screen in two composable steps. PlaylistScreen keeps a coroutine scope, a
 * snackbar host state, a message callback and two boolean states in composer slots. It wires
 * viewModel.events to an EventDispatcher and hands a scaffold lambda to
 * AudioManagers.ViewStateHost. PlaylistContent renders a given VideoViewState: it keeps the
 * formatted total duration of the items and a toggle state, then passes the body, snackbar and
 * list-content lambdas to i4_2.a. When composer.r() is non-null, each function stores a restart
 * lambda holding its own arguments and the original changed value.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.video.ui

import app.di.AnalyticsTracker
import android.content.Context
import compose.lowered.AndroidLocals as AndroidCompositionLocals_androidKt
import effects.PlaylistViewHelper
import app.dispatch2.EventDispatcher
import app.dispatch2.SnackbarMessageHandler
import feedui.StateToggleLambda
import app.push.CoroutineHost
import app.sheet.i4_2
import app.sheet.l1_2
import app.sheet.t5_2
import app.sheet.y7_2
import app.insets.WindowInsets2
import l1.q_2
import l1.y0_2
import app.playback.actions.PlaybackHelpers
import app.media.events.FeedPresenter
import app.media.events.MediaViewState as VideoViewState
import screen.AudioManagers
import l1.*
import app.sheet.e

object PlaylistScreen2 {

    @JvmStatic
    fun PlaylistScreen(
        viewModel: FeedPresenter,
        viewStateService: AnalyticsTracker,
        shouldPlay: CoroutineHost,
        onBackButtonClicked: Function0<*>,
        onEpisodePlaylistCLicked: Function1<*, *>,
        onAddToPlaylistClicked: Function1<*, *>,
        onShowDownloadProgressDialog: Function3<*, *, *, *>,
        onOpenFeedItem: Function2<*, *, *>,
        composer: q_2,
        changed: Int,
    ) {
        composer.Y(1487450742)
        // Every argument is compared with composer.h regardless of changed, so each one
        // contributes one bit of a pair: 4 or 2 for viewModel, 32 or 16 for viewStateService, and
        // so on up to 8388608 or 4194304 for onOpenFeedItem.
        val dirty = changed or (if (composer.h(viewModel)) 4 else 2) or (if (composer.h(viewStateService)) 32 else 16) or
            (if (composer.h(shouldPlay)) 256 else 128) or (if (composer.h(onBackButtonClicked)) 2048 else 1024) or
            (if (composer.h(onEpisodePlaylistCLicked)) 16384 else 8192) or
            (if (composer.h(onAddToPlaylistClicked)) 131072 else 65536) or
            (if (composer.h(onShowDownloadProgressDialog)) 1048576 else 524288) or
            (if (composer.h(onOpenFeedItem)) 8388608 else 4194304)

        // The masked value equals 4793490 (0x492492) only when bit 0 is clear and each argument's
        // "false" bit (2, 16, 128, 1024, 8192, 65536, 524288, 4194304) is set, either from a false
        // composer.h result or from changed. Only then is composer.z() consulted.
        if ((dirty and 0x492493) == 4793490 && composer.z()) {
            composer.Q()
        } else {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            var scopeValue = composer.K()
            val empty = l1.m_2.a
            // The coroutine scope is created from l1.b_2.l only when the slot equals empty, so
            // later passes reuse the same scope.
            if (scopeValue === empty) {
                scopeValue = l1.b_2.l(composer)
                composer.h0(scopeValue)
            }
            val coroutineScope = scopeValue as gu.b0_2

            composer.W(1849434622)
            var snackbarValue = composer.K()
            // The snackbar host state is created once in the same way; only the slot check can
            // replace it.
            if (snackbarValue === empty) {
                snackbarValue = t5_2()
                composer.h0(snackbarValue)
            }
            val snackbarHostState = snackbarValue as t5_2
            composer.p(false)

            composer.W(-1633490746)
            val scopeChanged = composer.h(coroutineScope)
            var showMessageValue = composer.K()
            // The message callback is rebuilt only when composer.h(coroutineScope) is true or the
            // slot is empty; snackbarHostState comes from a slot that is never refreshed.
            if (scopeChanged || showMessageValue === empty) {
                showMessageValue = SnackbarMessageHandler(coroutineScope, snackbarHostState, 2)
                composer.h0(showMessageValue)
            }
            val showMessage = showMessageValue as Function1<*, *>

            // eventFlag and contentFlag are separate boolean states that start false, and each is
            // created only when its slot read returns empty. eventFlag is the one state handed to
            // both the dispatcher and the scaffold lambda.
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
            // 0x380000 covers bits 19 to 21 of dirty; the value 1048576 means
            // composer.h(onShowDownloadProgressDialog) returned true and changed set neither bit
            // 19 nor bit 21. Any other true check, or an empty slot, also forces a new dispatcher.
            val invalid = ((dirty and 0x380000) == 1048576) or
                (composer.h(shouldPlay) or composer.h(context) or composer.h(viewModel)) or composer.f(showMessage)
            var eventHandlerValue = composer.K()
            if (invalid || eventHandlerValue === empty) {
                // The dispatcher captures shouldPlay, context, the download-progress callback,
                // showMessage, the view model and eventFlag, which is why a change to any of them
                // is checked above.
                val dispatcher = EventDispatcher(
                    shouldPlay, context, onShowDownloadProgressDialog, showMessage, viewModel, eventFlag, 3
                )
                composer.h0(dispatcher)
                eventHandlerValue = dispatcher
            }
            val eventHandler = eventHandlerValue as Function1<*, *>
            composer.p(false)

            // The remembered dispatcher receives the values from viewModel.events through
            // PlaylistViewHelper.collectEvents.
            PlaylistViewHelper.collectEvents(events, eventHandler, composer, 0)

            // The flags (dirty and 0xe) or 0x180 or (dirty and 0x70) forward the viewModel bits (2
            // to 8) and the viewStateService bits (16 to 64) unchanged, and add 0x180.
            AudioManagers.ViewStateHost(
                viewModel, viewStateService,
                t1.c_2.e(
                    1742156952, PlaylistScaffoldLambda(
                        snackbarHostState, onBackButtonClicked, viewModel, onOpenFeedItem,
                        onEpisodePlaylistCLicked, onAddToPlaylistClicked, contentFlag, eventFlag,
                    ), composer
                ), composer, (dirty and 0xe) or 0x180 or (dirty and 0x70)
            )
        }

        // The restart lambda gets the caller's changed rather than dirty, so the bit computation
        // runs again on restart.
        val update = composer.r()
        if (update != null) {
            update.d = PlaylistScreenRestartLambda(
                viewModel, viewStateService, shouldPlay, onBackButtonClicked, onEpisodePlaylistCLicked,
                onAddToPlaylistClicked, onShowDownloadProgressDialog, onOpenFeedItem, changed
            )
        }
    }

    /**
     * Renders the playlist layout from a VideoViewState. The callbacks are forwarded to the
     * content lambdas, and onOpenFeedItem, onAddToPlaylistClicked and onShowPlaylist must also
     * implement the app.core types they are cast to below.
     */
    @JvmStatic
    fun PlaylistContent(
        modifier: x1.t_2,
        state: VideoViewState,
        insets: WindowInsets2,
        snackBarHostState: t5_2,
        onBackButtonClicked: Function0<*>,
        onOpenFeedItem: Function2<*, *, *>,
        onShowPlaylist: Function1<*, *>,
        onAddToPlaylistClicked: Function1<*, *>,
        autoScrollToLastPlayedItem: Function0<*>,
        composer: q_2,
        changed: Int,
    ) {
        // items is read before composer.Y; composer.f(items) later decides whether the total
        // duration is recomputed.
        val items = state.items
        composer.Y(154982247)

        // 6 (modifier) and, further down, 0x6000 are OR'd in unconditionally. Every other argument
        // is checked only when changed left its two bits clear, and otherwise keeps the caller's
        // bits.
        var dirty = changed or 6
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.h(state)) 32 else 16
        if ((changed and 0x180) == 0) dirty = dirty or if (composer.f(insets)) 256 else 128
        var dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (composer.f(snackBarHostState)) 2048 else 1024) else dirty) or
            0x6000
        if ((changed and 0x30000) == 0) dirty2 = dirty2 or if (composer.h(onBackButtonClicked)) 131072 else 65536
        if ((changed and 0x180000) == 0) dirty2 = dirty2 or if (composer.h(onOpenFeedItem)) 1048576 else 524288
        if ((changed and 0xc00000) == 0) dirty2 = dirty2 or if (composer.h(onShowPlaylist)) 8388608 else 4194304
        if ((changed and 0x6000000) == 0) {
            dirty2 = dirty2 or if (composer.h(onAddToPlaylistClicked)) 67108864 else 33554432
        }
        val finalDirty = if ((changed and 0x30000000) == 0) {
            dirty2 or (if (composer.h(autoScrollToLastPlayedItem)) 536870912 else 268435456)
        } else {
            dirty2
        }

        val restartModifier: x1.t_2
        // Compared with 306783378 (0x12492492), equality needs bit 0 clear and each argument's
        // "unchanged" bit set: 16 for state, 128 for insets, 1024 for snackBarHostState, and so on
        // up to 268435456 for autoScrollToLastPlayedItem. Bits 2 and 0x2000 always come from the
        // constants.
        if ((finalDirty and 0x12492493) == 306783378 && composer.z()) {
            composer.Q()
            restartModifier = modifier
        } else {
            y7_2.a
            val schemeColors = y7_2.a(i1.h0_2.g(composer), composer, 14)
            val headerColor = AudioManagers.rememberColor(state.headerColor, composer)
            val themeSettings = state.uiTheme

            composer.W(5004770)
            val itemsChanged = composer.f(items)
            var durationValue = composer.K()
            val empty = l1.m_2.a
            // Example: two items with durations 120 and 300 sum to 420 before formatDuration; an
            // empty list formats 0L. The cached string is reused until items is reported changed.
            if (itemsChanged || durationValue === empty) {
                var totalDuration = 0L
                for (feedItem in items) {
                    totalDuration += feedItem.duration
                }
                durationValue = PlaybackHelpers.formatDuration(totalDuration)
                composer.h0(durationValue)
            }
            val duration = durationValue as String

            var activeLineValue = s.b0_2.i(composer, false, 1849434622)
            if (activeLineValue === empty) {
                activeLineValue = androidx.compose.runtime.d_2.i(false)
                composer.h0(activeLineValue)
            }
            val activeLineVisible = activeLineValue as y0_2

            // The toggle lambda is bound to activeLineVisible, with 9 as its second argument. It
            // is created only when the slot is empty and is never rebuilt afterwards.
            var toggleValue = s.b0_2.i(composer, false, 5004770)
            if (toggleValue === empty) {
                toggleValue = StateToggleLambda(activeLineVisible, 9)
                composer.h0(toggleValue)
            }
            val onToggle = toggleValue as Function0<*>
            composer.p(false)

            val lastPlayed1 = h0.v_2.a(composer)
            // This is true only when state.title equals the string nr.j0_2.V returns for
            // 2132017326.
            val isLastPlayedScrolledIntoView = state.title == nr.j0_2.V(2132017326, composer)
            // schemeColors.e must be an l1_2 or the cast throws. It is attached to x1.q_2.a
            // through the nested scroll modifier that wraps the whole layout.
            val nestedScrollConnection = schemeColors.e as l1_2
            val baseModifier = x1.q_2.a

            // i4_2.a receives three composable lambdas keyed -625864661, 1701297709 and
            // -445771274. The list content gets the formatted duration, the remembered header
            // color and lastPlayed1 together with the cast callbacks.
            i4_2.a(
                androidx.compose.ui.input.nestedscroll.a_2.a(baseModifier, nestedScrollConnection, null),
                t1.c_2.e(
                    -625864661, PlaylistBodyLambda(
                        insets, themeSettings, state, schemeColors, onBackButtonClicked,
                        isLastPlayedScrolledIntoView, activeLineVisible, autoScrollToLastPlayedItem, onToggle, 0
                    ), composer
                ), null,
                t1.c_2.e(1701297709, SpacerLambda(snackBarHostState, 0), composer), null, 0, 0L, 0L, null,
                t1.c_2.e(
                    -445771274, VideoScreenContent(
                        state, insets, lastPlayed1, duration, headerColor, onOpenFeedItem as app.core.TwoArgAction,
                        onAddToPlaylistClicked as app.core.ValueCallback, onShowPlaylist as app.core.ValueCallback
                    ), composer
                ), composer, 805309488, 500
            )
            // When the body runs, the restart lambda receives x1.q_2.a; when composer.Q is taken
            // instead, it receives the modifier that was passed in.
            restartModifier = baseModifier
        }

        val update = composer.r()
        if (update != null) {
            // As in PlaylistScreen, the restart lambda keeps the original changed, so the dirty
            // computation starts again from the caller's bits.
            update.d = PlaylistScaffoldLambda2(
                restartModifier, state, insets, snackBarHostState, onBackButtonClicked, onOpenFeedItem, onShowPlaylist,
                onAddToPlaylistClicked, autoScrollToLastPlayedItem, changed
            )
        }
    }
}
