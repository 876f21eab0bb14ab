package app.dispatch3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** A lowered content lambda shown where a source-form composable calls it with no arguments (PostStatsPanel). */
@Composable
operator fun ComposeLambda.invoke() {
    invoke(currentComposer, 0)
}
