@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.episode.ui

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.currentComposer
import app.feed.PlayerViewState
import compose.lowered.Compiled

/**
 * The speed slider's track, as the slider's track lambda shows it: [ItemContentRenderer] kind 1 over [sliderState], in
 * a composable lambda of its own (as compiled code hands a lowered body to a ComposableLambda).
 */
@Composable
fun ItemContentRenderer(sliderState: SliderState, tint: Long, state: PlayerViewState, position: MutableFloatState) {
    val composer = currentComposer
    Compiled.rememberComposableLambda(1433425547, ItemContentRenderer(1, tint, state, position), composer)
        .invoke(sliderState, composer, 0)
}
