package app.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** rememberComposableLambda under an invented holder. */
object ComposableLambdas {
    /** rememberComposableLambda(key, tracked = true, block) */
    @JvmStatic fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        compose.lowered.Compiled.rememberComposableLambda(key, block, composer)
}
