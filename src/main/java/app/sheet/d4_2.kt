package app.sheet

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * R8 hub of material3 locals: the one the download dialog's confirm button is composed under (see
 * material.MaterialLocals), untyped for Java callers, which provide a boxed Dp.
 */
@Suppress("UNCHECKED_CAST")
object d4_2 {
    @JvmField val b: ProvidableCompositionLocal<Any?> = LocalMinimumInteractiveComponentSize as ProvidableCompositionLocal<Any?>
}
