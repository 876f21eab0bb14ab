/*
 * Passes a remembered composable-lambda request on to the Compiled helper, with key, block and
 * composer unchanged.
 */
package lambda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import compose.lowered.Compiled

/** rememberComposableLambda under an invented holder. */
object ComposableLambdas {
    @JvmStatic fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda = Compiled.rememberComposableLambda(key, block, composer)
}
