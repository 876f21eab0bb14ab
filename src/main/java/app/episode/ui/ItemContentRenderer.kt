/*
 * Renders one of three composable bodies, chosen by kind, and emits layout nodes directly through
 * the Composer. The bodies are a centered circular progress row while a section collection is
 * still loading, a slider track whose tint follows playback speed, or a search loading row plus an
 * error card with a retry action. The generic state and modifier fields are cast to a different
 * type in each branch, so the constructor arguments must match the kind. Each emitted node follows
 * the same sequence: start, create or reuse, set properties, end. Every group opened in a branch
 * is closed in that same branch.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.episode.ui

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.CollectionLoadingState
import common.CommonComposables
import drawing.TrackPainter
import errors.ErrorViews
import app.episodes2.EpisodesListInfo as SectionContent
import functions.Action
import functions.ComposableContent
import functions.NoArgAction
import graphics.ColorValues
import helpers.ComposeHelpers
import layouts.Arrangements
import layouts.BoxLayout
import layouts.LineLayout
import loading.LoadingViews
import node.NodeOps
import app.downloads.PlaybackSpeed
import app.feed.PlayerViewState
import runtime.Composer
import runtime.NodeUpdater
import runtime.Sentinels
import app.search.SearchViewState
import theme.AppTheme
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import ui.UiModifier
import ui.CENTERED
import ui.TOP_START
import runtime.*
import androidx.compose.runtime.MutableFloatState as StateHolder
import widgets.ProgressIndicators
import widgets.SliderPalette
import widgets.SliderStyles
import widgets.SliderValueState
import widgets.WidgetLocals
import widgets.WidgetPalette

// kind 0: loading indicator until the collection is fully retrieved; 1: slider track; 2: search loading and error states.
class ItemContentRenderer : ComposableContent<Any>{
    /**
     * Selects the branch in invoke. Only 0 and 1 have their own branches; every other value, not
     * only 2, runs the search branch.
     */
    val kind: Int
    /**
     * Cast per branch: to SectionContent for kind 0, to PlayerViewState for kind 1 and to
     * SearchViewState otherwise. A mismatched type throws ClassCastException when invoke runs, not
     * at construction.
     */
    val state:Any
    /**
     * Holds a different object per branch: the indicator's UiModifier for kind 0, the
     * MutableFloatState handed to TrackPainter for kind 1, and the retry callback for the search
     * branch.
     */
    val modifier: Any
    /**
     * Packed color used as the progress indicator color in kind 0, as the active track color in
     * kind 1, and as the color passed to the loading indicator and error card in the search
     * branch.
     */
    val tint: Long

    constructor(kind:Int, tint:Long, state:Any, modifier:Any){
        this.kind = kind
        this.state = state
        this.modifier = modifier
        this.tint = tint
    }

    /**
     * Fixes kind to 2, so the search branch can read state as SearchViewState and cast modifier
     * back to NoArgAction for the retry button.
     */
    constructor(state:SearchViewState, tint: Long, modifier: NoArgAction){
        this.kind = 2
        this.state = state
        this.modifier = modifier
        this.tint = tint
    }

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when(kind){
            0 -> {
                // Skips only when the masked flags equal 16, meaning bit 0x10 is set and bit 0x01
                // is clear, and the composer also reports it may skip. For example, changed 16 can
                // skip while changed 17 always recomposes.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if ((state as SectionContent).loadingState != CollectionLoadingState.ALL_RETRIEVED) {
                    val verticalAlignment = Alignments.CENTERED
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.c(EmptyModifier.INSTANCE, 1.0f), 0.0f, 32f, 1
                    )
                    val indicatorModifier = modifier as UiModifier
                    val measurePolicy = LineLayout.measurePolicy(Arrangements.CENTERED, verticalAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, rowModifier)
                    val factory = NodeOps.CONSTRUCTOR
                    // Must be balanced by composer.end(true) after the children are emitted. While
                    // inserting, a fresh node is created; otherwise the node already at this
                    // position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, measurePolicy, composer)
                    NodeUpdater.set(NodeOps.SET_LOCALS, locals, composer)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // The key hash is written only on first insertion or when the remembered value
                    // differs, so an unchanged position causes no node update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(NodeOps.SET_MODIFIER, materialized, composer)
                    ProgressIndicators.circular(
                        androidx.compose.foundation.layout.c_2.k(indicatorModifier, 30f),
                        tint, 0.0f, ColorValues.WHITE, 1, composer, 3072, 4
                    )
                    // Closes the row node opened by startReusableNode, after its indicator child
                    // has been emitted.
                    composer.end(true)
                }
            }
            1 -> {
                val trackState = scope as SliderValueState
                var flags = changed
                // When bits 2 and 4 are both clear, the caller has not reported on the slider
                // state, so the code compares it itself. Bit 8 selects changedInstance instead of
                // changed, and the result sets bit 4 for changed or bit 2 for unchanged.
                if ((flags and 6) == 0) {
                    val trackChanged = if ((flags and 8) == 0) {
                        composer.changed(trackState)
                    } else {
                        composer.changedInstance(trackState)
                    }
                    flags = flags or (if (trackChanged) 4 else 2)
                }
                // Example: with changed 16 and an unchanged slider state, flags become 18, and
                // masking with 0x13 keeps 18, so the body may be skipped. A changed state gives
                // 20, which masks to 16 and forces recomposition.
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1133866039)
                    // White at speed ONE and the theme's muted color at any other speed. The
                    // surrounding replace group gives this theme read its own slot group.
                    val trackTint = if ((state as PlayerViewState).playbackSpeed == PlaybackSpeed.ONE) {
                        ColorValues.WHITE
                    } else {
                        AppTheme.colors(composer).muted
                    }
                    composer.end(false)

                    composer.startReplaceGroup(-1633490746)
                    val tintChanged = composer.changedLong(trackTint)
                    val holder = modifier as StateHolder
                    var drawTrack = composer.rememberedValue()
                    // The painter is rebuilt when the tint changes, or on first composition when
                    // the slot still holds the EMPTY sentinel. Switching the speed away from ONE
                    // changes trackTint and therefore replaces the painter.
                    if (tintChanged || drawTrack === Sentinels.EMPTY) {
                        drawTrack = TrackPainter(trackTint, holder, 3)
                        composer.updateRememberedValue(drawTrack)
                    }
                    val onDraw = drawTrack as Action<*>
                    composer.end(false)

                    val root = EmptyModifier.INSTANCE
                    // The remembered painter becomes the draw action of the outer box, which hosts
                    // an inner box holding the slider track.
                    val outerModifier = androidx.compose.ui.draw.a_2.c(root, onDraw)
                    val topStart = Alignments.TOP_START
                    val outerPolicy = BoxLayout.measurePolicy(topStart, false)
                    val outerKeyHash = composer.compoundKeyHash.hashCode()
                    val outerLocals = composer.currentCompositionLocalMap()
                    val outerMaterialized = ComposedModifiers.materialize(composer, outerModifier)
                    val factory = NodeOps.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, outerPolicy, composer)
                    NodeUpdater.set(NodeOps.SET_LOCALS, outerLocals, composer)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                        ComposeHelpers.applyKeyHash(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(NodeOps.SET_MODIFIER, outerMaterialized, composer)

                    // The inner box reuses the outer box's factory and setKeyHash, and it is
                    // emitted before the outer node is closed so that it nests inside it.
                    val innerModifier = androidx.compose.foundation.layout.c_2.d(root, 16f)
                    val innerPolicy = BoxLayout.measurePolicy(topStart, false)
                    val innerKeyHash = composer.compoundKeyHash.hashCode()
                    val innerLocals = composer.currentCompositionLocalMap()
                    val innerMaterialized = ComposedModifiers.materialize(composer, innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, innerPolicy, composer)
                    NodeUpdater.set(NodeOps.SET_LOCALS, innerLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        ComposeHelpers.applyKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(NodeOps.SET_MODIFIER, innerMaterialized, composer)

                    val sharedColors = SliderStyles.INSTANCE
                    val current = AppTheme.colors(composer).primary
                    val current1 = AppTheme.colors(composer).muted
                    val current2 = AppTheme.colors(composer).muted
                    val current3 = AppTheme.colors(composer).trackBackground
                    val current4 = ColorValues.TRANSPARENT
                    // Fallback colors come from the widget palette currently provided through
                    // WidgetLocals.PALETTE.
                    val styleColors = SliderStyles.defaultColors(composer.consume(WidgetLocals.PALETTE) as WidgetPalette)
                    // Colors equal to 16L fall back to the default palette.
                    sharedColors.track(
                        trackState,
                        root,
                        true,
                        SliderPalette(
                            current.takeUnless { it == 16L } ?: styleColors.thumbColor,
                            tint.takeUnless { it == 16L } ?: styleColors.activeTrackColor,
                            current1.takeUnless { it == 16L } ?: styleColors.activeTickColor,
                            current3.takeUnless { it == 16L } ?: styleColors.inactiveTrackColor,
                            current2.takeUnless { it == 16L } ?: styleColors.inactiveTickColor,
                            current4.takeUnless { it == 16L } ?: styleColors.disabledThumbColor,
                            current4.takeUnless { it == 16L } ?: styleColors.disabledActiveTrackColor,
                            current4.takeUnless { it == 16L } ?: styleColors.disabledActiveTickColor,
                            current4.takeUnless { it == 16L } ?: styleColors.disabledInactiveTrackColor,
                            current4.takeUnless { it == 16L } ?: styleColors.disabledInactiveTickColor
                        ),
                        null,
                        null,
                        0.0f,
                        0.0f,
                        composer,
                        0x60061b8 or (flags and 0xe),
                        224
                    )
                    // The first end closes the inner box and the second closes the outer one, in
                    // reverse order of their startReusableNode calls.
                    composer.end(true)
                    composer.end(true)
                }
            }
            else -> {
                val searchState = state as SearchViewState
                // Same skip rule as kind 0, tested on changed directly because this branch never
                // inspects the scope.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The group is closed right after the optional loading row whether or not
                    // loading was true, so the slot structure stays aligned when the loading flag
                    // toggles.
                    composer.startReplaceGroup(-1072628698)
                    val errorMessage = searchState.error
                    val loading = searchState.isLoadingResults
                    val root = EmptyModifier.INSTANCE
                    if (loading) {
                        val verticalAlignment = Alignments.CENTERED
                        val rowModifier = androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.c_2.c(root, 1.0f), 0.0f, 32f, 1
                        )
                        val measurePolicy = LineLayout.measurePolicy(Arrangements.CENTERED, verticalAlignment, composer, 48)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val locals = composer.currentCompositionLocalMap()
                        val materialized = ComposedModifiers.materialize(composer, rowModifier)
                        val factory = NodeOps.CONSTRUCTOR
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, measurePolicy, composer)
                        NodeUpdater.set(NodeOps.SET_LOCALS, locals, composer)
                        val setKeyHash = NodeOps.SET_KEY_HASH
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        NodeUpdater.set(NodeOps.SET_MODIFIER, materialized, composer)
                        LoadingViews.indicator(null, tint, composer, 0)
                        composer.end(true)
                    }
                    composer.end(false)
                    // The card appears only when an error exists and the result list is empty. An
                    // error that arrives while results remain shows nothing, and the loading row
                    // and the card can both appear in the same pass.
                    if (errorMessage != null && searchState.searchResults.isEmpty()) {
                        val title = CommonComposables.stringRes(R.string.results_something_wrong_action, composer)
                        val message = errorMessage ?: ""
                        val buttonText = CommonComposables.stringRes(R.string.results_something_wrong_button, composer)
                        val fullWidth = androidx.compose.foundation.layout.c_2.c(root, 1.0f)
                        val onRetry = modifier as NoArgAction
                        // The retry button invokes the NoArgAction supplied to the search
                        // constructor.
                        ErrorViews.errorCard(fullWidth, title, message, buttonText, tint, onRetry, composer, 6)
                    }
                }
            }
        }
    }
}
