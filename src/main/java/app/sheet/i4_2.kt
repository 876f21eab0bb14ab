/*
 * Adapts material3's Scaffold for callers that pass untyped slot lambdas, a packed container and
 * content colour, an int FAB position and a `default` mask. Each defaulted slot becomes an empty
 * composable, and the content becomes a composable that receives the scaffold's PaddingValues. The
 * container colour is resolved first, because the default content colour is derived from it.
 */
package app.sheet

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/** material3's ScaffoldKt under its R8 name. */
@Suppress("UNCHECKED_CAST")
object i4_2 {
    /**
     * Scaffold(modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
     * containerColor, contentColor, contentWindowInsets, content): `default` bits 0-9 in that order. The FAB position
     * comes as its value (0 Start, 1 End, 2 Center, 3 EndOverlay).
     */
    @JvmStatic fun a(
        modifier: Modifier?, topBar: Function2<*, *, *>?, bottomBar: Function2<*, *, *>?, snackbarHost: Function2<*, *, *>?,
        floatingActionButton: Function2<*, *, *>?, fabPosition: Int, containerColor: Long, contentColor: Long,
        contentWindowInsets: WindowInsets?, content: Function3<*, *, *, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // A clear bit means the caller's argument is used. For example, default = 4 means bit 2 is
        // set, so the bottom bar is dropped.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // A set bit yields an empty composable instead of the caller's lambda, so that slot draws
        // nothing.
        fun slot(bit: Int, f: Function2<*, *, *>?): @Composable () -> Unit = if (has(bit)) lambdaOf<@Composable () -> Unit>(f) else ({})
        // The content is the one parameter with no mask test; it always comes from the caller.
        val body = lambdaOf<@Composable (PaddingValues) -> Unit>(content)
        // Scaffold is composed through the caller's composer with 0 in place of changed.
        callComposable(composer, 0) {
            // This is resolved before the Scaffold call so that contentColorFor can pick a
            // matching content colour when bit 7 is set.
            val container = if (has(6)) colorOf(containerColor) else MaterialTheme.colorScheme.background
            // A clear bit 0 with a null modifier, or a clear bit 8 with null insets, throws at the
            // `!!`.
            Scaffold(
                modifier = if (has(0)) modifier!! else Modifier,
                topBar = slot(1, topBar), bottomBar = slot(2, bottomBar), snackbarHost = slot(3, snackbarHost),
                floatingActionButton = slot(4, floatingActionButton),
                floatingActionButtonPosition = if (!has(5)) FabPosition.End else when (fabPosition) {
                    // 1 and any unlisted value map to End, as does a set bit 5. For example, 2
                    // gives Center and 7 gives End.
                    0 -> FabPosition.Start; 2 -> FabPosition.Center; 3 -> FabPosition.EndOverlay; else -> FabPosition.End
                },
                containerColor = container,
                contentColor = if (has(7)) colorOf(contentColor) else contentColorFor(container),
                contentWindowInsets = if (has(8)) contentWindowInsets!! else ScaffoldDefaults.contentWindowInsets,
                content = body,
            )
        }
    }
}
