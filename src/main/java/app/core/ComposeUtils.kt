package app.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import compose.lowered.callComposable
import compose.lowered.lambdaOf

/** Compose-runtime statics under an invented holder. */
object ComposeUtils {
    /** Updater.set(value, block): the node setter applied when inserting or when the value changed. */
    @JvmStatic fun set(block: Function2<*, *, *>, value: Any?, composer: Composer) =
        runtime.ComposeNodeSetter.set(block, value, composer)

    /** CompositionLocalProvider(value, content) */
    @JvmStatic fun provideLocal(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        callComposable(composer, 0) { CompositionLocalProvider(value, content = lambdaOf<@Composable () -> Unit>(content)) }
}
