package h0

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue

/** foundation's LazyListStateKt under its R8 name. */
object v_2 {
    /** rememberLazyListState() */
    @JvmStatic fun a(composer: Composer): LazyListState = callComposableValue(composer) { rememberLazyListState() }
}
