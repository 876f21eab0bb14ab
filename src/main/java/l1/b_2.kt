package l1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.rememberCoroutineScope
import compose.lowered.callComposable
import compose.lowered.callComposableValue
import kotlinx.coroutines.CoroutineScope
import compose.lowered.lambdaOf

/** R8 hub of Compose-runtime statics that lowered code calls. */
@Suppress("UNCHECKED_CAST")
object b_2 {
    /** Updater.set(value, block): the node setter applied when inserting or when the value changed. */
    @JvmStatic fun s(block: Function2<*, *, *>, value: Any?, composer: Composer) =
        runtime.ComposeNodeSetter.set(block, value, composer)

    /** updateChangedFlags(flags) */
    @JvmStatic fun u(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)

    /** CompositionLocalProvider(value, content) */
    @JvmStatic fun a(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        callComposable(composer, 0) { CompositionLocalProvider(value, content = lambdaOf<@Composable () -> Unit>(content)) }

    /** rememberCoroutineScope()'s scope, which lowered code remembers itself (createCompositionCoroutineScope). */
    @JvmStatic fun l(composer: Composer): CoroutineScope = callComposableValue(composer) { rememberCoroutineScope() }

    /** LaunchedEffect(key1, block), R8's argument order: the block first. */
    @JvmStatic fun f(block: Function2<*, *, *>, key1: Any?, composer: Composer) =
        callComposable(composer, 0) { LaunchedEffect(key1, block as suspend CoroutineScope.() -> Unit) }

    /** LaunchedEffect(key1, key2, block) */
    @JvmStatic fun g(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) =
        callComposable(composer, 0) { LaunchedEffect(key1, key2, block as suspend CoroutineScope.() -> Unit) }

    /** LaunchedEffect(key1, key2, block), the block a suspend lambda as Kotlin types it */
    @JvmName("gSuspend")
    @JvmStatic fun g(key1: Any?, key2: Any?, block: suspend (CoroutineScope) -> Unit, composer: Composer) =
        callComposable(composer, 0) { LaunchedEffect(key1, key2) { block(this) } }

    /** LaunchedEffect(vararg keys, block) */
    @JvmStatic fun h(keys: Array<*>, block: Function2<*, *, *>, composer: Composer) =
        callComposable(composer, 0) { LaunchedEffect(*keys, block = block as suspend CoroutineScope.() -> Unit) }

    /** DisposableEffect(key1, effect) */
    @JvmStatic fun c(key1: Any?, effect: Function1<*, *>, composer: Composer) =
        callComposable(composer, 0) { DisposableEffect(key1, effect as DisposableEffectScope.() -> DisposableEffectResult) }
}
