package composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** ComposableLambda under an invented name. */
typealias ComposableBlock = ComposableLambda

/** ComposableLambdaKt under an invented name. */
object ComposableBlocks {
    /** rememberComposableLambda(key, tracked = true, block) */
    @JvmStatic fun remember(key: Int, block: Any, composer: Composer): ComposableLambda =
        compose.lowered.Compiled.rememberComposableLambda(key, block, composer)
}
