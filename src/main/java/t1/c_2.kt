package t1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import compose.lowered.Compiled

/** ComposableLambdaKt under its R8 name. */
object c_2 {
    /** rememberComposableLambda(key, tracked = true, block) */
    @JvmStatic fun e(key: Int, block: Any, composer: Composer): ComposableLambda = Compiled.rememberComposableLambda(key, block, composer)
    /** composableLambda(composer, key, tracked = true, block) */
    @JvmStatic fun b(composer: Composer, key: Int, block: Any): ComposableLambda = Compiled.composableLambda(composer, key, block)
    /** composableLambdaInstance(key, tracked = true, block) */
    @JvmStatic fun c(key: Int, block: Any): ComposableLambda = Compiled.composableLambdaInstance(key, block)
}
