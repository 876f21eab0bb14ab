@file:JvmName("ComposableLambdaKt")
package composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** rememberComposableLambda(key, tracked = true, block) under the holder the lowered Java lambdas name. */
fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
    compose.lowered.Compiled.rememberComposableLambda(key, block, composer)
