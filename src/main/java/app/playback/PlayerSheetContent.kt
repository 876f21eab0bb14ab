/*
 * Draws a player's seek row in Compose. Kind 0 lays out a leading button, a stepped slider whose
 * thumb carries a small marker along the track, and a trailing button. Kind 1 wraps that same row
 * in a plain tooltip built from progressProvider. The two public constructors take the same
 * arguments in a different order, and that order alone picks the kind. Clicks and slider changes
 * are passed to action objects made from onSelected, mediaState and navState, and the track is
 * drawn by ItemContentRenderer.
 */
package app.playback

import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.callbacks.TooltipStateAction
import app.episode.ui.ItemContentRenderer
import app.events.EventClickAction
import app.feed.PlayerViewState
import app.handlers.SliderChangeAction
import app.layout.SizeChangeAction
import app.ui.pxToDp
import kotlinx.coroutines.CoroutineScope

/**
 * kind is set only through the secondary constructors, and any value other than 0 takes the
 * tooltip branch.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PlayerSheetContent private constructor(
    private val kind: Int,
    private val onSelected: (Any?) -> Unit,
    private val progressProvider: () -> Number,
    private val mediaState: CoroutineScope,
    private val navState: TooltipState,
    private val callbacks: PlayerViewState,
    private val mediaId: Long,
) {

    /**
     * The onSelected-first argument order builds kind 0, the bare row.
     */
    constructor(
        onSelected: (Any?) -> Unit,
        progressProvider: () -> Number,
        mediaState: CoroutineScope,
        navState: TooltipState,
        callbacks: PlayerViewState,
        mediaId: Long,
    ) : this(0, onSelected, progressProvider, mediaState, navState, callbacks, mediaId)

    /**
     * The navState-first argument order builds kind 1; the parameter types differ by position, so
     * Kotlin resolves each call to exactly one of the two constructors.
     */
    constructor(
        navState: TooltipState,
        progressProvider: () -> Number,
        onSelected: (Any?) -> Unit,
        mediaState: CoroutineScope,
        callbacks: PlayerViewState,
        mediaId: Long,
    ) : this(1, onSelected, progressProvider, mediaState, navState, callbacks, mediaId)

    /**
     * An operator invoke, so an instance is drawn by calling it, as in PlayerSheetContent(...)().
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Row {
                    TextButton(
                        onClick = remember(onSelected) { EventClickAction(onSelected, 2) },
                        modifier = Modifier.defaultMinSize(minWidth = 1.dp),
                        contentPadding = PaddingValues(end = 18.dp),
                        content = { LeadingButtonContent() },
                    )
                    // Weight 1 gives the slider column all the width that the two side buttons
                    // leave.
                    Column(modifier = Modifier.weight(1f)) {
                        // Horizontal position of the slider thumb in pixels, reported by the track.
                        val positionState = remember { mutableFloatStateOf(0f) }
                        // Read on each recomposition and turned from any Number into the Float
                        // that Slider needs.
                        val progress = progressProvider().toFloat()
                        // valueRange runs from 0 to sliderOptions.lastIndex, and steps is the size
                        // minus 2, so each option gets one stop: with 5 options the range is 0..4,
                        // and its 3 inner steps plus the two ends give positions 0, 1, 2, 3 and 4.
                        Slider(
                            value = progress,
                            onValueChange = remember(onSelected, mediaState, navState) {
                                // Keyed remember keeps one callback object across recompositions
                                // and rebuilds it only when a key changes.
                                SliderChangeAction(onSelected, mediaState, navState, 18)
                            },
                            onValueChangeFinished = remember(mediaState, navState) {
                                TooltipStateAction(23, mediaState, navState)
                            },
                            steps = sliderOptions.size - 2,
                            track = { sliderState ->
                                ItemContentRenderer(sliderState, mediaId, callbacks, positionState)
                            },
                            valueRange = 0f..sliderOptions.lastIndex.toFloat(),
                        )
                        // Holds the marker's width in pixels, filled through onSizeChanged. The
                        // start padding turns the thumb's pixel position into dp with the system
                        // density, so 300 px at density 2.0 gives 150 dp. The offset then moves
                        // the marker left by half of allRows, and integer division drops the odd
                        // pixel: a width of 25 shifts it by 12.
                        val allRows = remember { mutableIntStateOf(0) }
                        // The marker follows the thumb and is shifted left by half its measured width.
                        TextButton(
                            onClick = remember(onSelected) { EventClickAction(onSelected, 3) },
                            modifier = Modifier
                                .size(24.dp)
                                .defaultMinSize(minHeight = 1.dp)
                                .padding(start = (positionState.floatValue / Resources.getSystem().displayMetrics.density).dp)
                                .onSizeChanged(remember { SizeChangeAction(allRows, 13) })
                                .offset(x = pxToDp(allRows.intValue / 2 * -1), y = 0.dp),
                            contentPadding = PaddingValues(0.dp),
                            content = { SliderMarker() },
                        )
                    }
                    // Its 18 dp start padding mirrors the leading button's 18 dp end padding.
                    TextButton(
                        onClick = remember(onSelected) { EventClickAction(onSelected, 4) },
                        modifier = Modifier.defaultMinSize(minWidth = 1.dp),
                        contentPadding = PaddingValues(start = 18.dp),
                        content = { TrailingButtonContent() },
                    )
                }
            }

            else -> {
                Column {
                    // The tooltip is shown and hidden through navState, the same state the
                    // slider's callbacks receive. focusable = false keeps it from taking focus
                    // away from the row.
                    TooltipBox(
                        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                        tooltip = { SliderValueTooltip(progressProvider) },
                        state = navState,
                        focusable = false,
                    ) {
                        // Builds a kind-0 instance from the same values and draws it as the
                        // tooltip's anchor. A new instance is made on each recomposition of this
                        // content.
                        PlayerSheetContent(onSelected, progressProvider, mediaState, navState, callbacks, mediaId)()
                    }
                }
            }
        }
    }
}
