/*
 * Forwards a ColumnScope's animated-visibility call to Compose's AnimatedVisibility, filling in a
 * null modifier and a null label with plain defaults.
 */
package androidx.compose.animation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable
import compose.lowered.lambdaOf

/** animation's AnimatedVisibilityKt under its R8 name. */
object a_2 {
    /** ColumnScope.AnimatedVisibility(visible, modifier, enter, exit, label, content) */
    @JvmStatic fun b(
        scope: ColumnScope, visible: Boolean, modifier: Modifier?, enter: EnterTransition, exit: ExitTransition, label: String?,
        content: Function3<*, *, *, *>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        // Running inside the scope picks the ColumnScope extension overload of AnimatedVisibility,
        // not the top-level one.
        with(scope) {
            // A null modifier becomes the empty Modifier and a null label becomes
            // "AnimatedVisibility".
            AnimatedVisibility(visible, modifier ?: Modifier, enter, exit, label ?: "AnimatedVisibility",
                lambdaOf<@Composable AnimatedVisibilityScope.() -> Unit>(content))
        }
    }
}
