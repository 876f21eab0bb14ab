/*
 * Lets lowered code reach two Compose foundation calls statically: T reports whether the system is
 * in dark theme, and e rebuilds a LazyColumn call from a compiled argument list. e decodes the
 * default mask itself, so each argument either comes from the caller or takes the library's
 * default. The content lambda then runs with the list's scope as receiver.
 */
package i

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.callComposableValue

/** R8 hub: isSystemInDarkTheme and LazyColumn among others. */
object a_2 {
    /** isSystemInDarkTheme() */
    @JvmStatic fun T(composer: Composer): Boolean = callComposableValue(composer) { isSystemInDarkTheme() }

    /**
     * LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment, flingBehavior,
     * userScrollEnabled, overscrollEffect, content) as runtime 1.8 compiled it: `default` bits 0-9 in that order. R8
     * dropped reverseLayout (false); Compose 1.7 has no overscrollEffect parameter, so that one is not passed on.
     */
    @JvmStatic fun e(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
        overscrollEffect: Any?, content: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // A set bit means the caller left that argument to its default, so has is true when the
        // bit is clear. For example, default 2 leaves bit 0 clear and sets bit 1, so the given
        // modifier is used and the list state is remembered here.
        fun has(bit: Int) = default and (1 shl bit) == 0
        // The cast checks only that content is a one-argument function; a lambda of another
        // receiver type fails later, when the list invokes it.
        @Suppress("UNCHECKED_CAST")
        val body = content as LazyListScope.() -> Unit
        callComposable(composer, 0) {
            // Bit 3 is never read, so the list always lays out top-down. Whenever has(n) is true,
            // the matching nullable argument must be non-null, or its !! throws.
            LazyColumn(
                modifier = if (has(0)) modifier!! else Modifier,
                state = if (has(1)) state!! else rememberLazyListState(),
                contentPadding = if (has(2)) contentPadding!! else PaddingValues(0.dp),
                verticalArrangement = if (has(4)) verticalArrangement!! else Arrangement.Top,
                horizontalAlignment = if (has(5)) horizontalAlignment!! else Alignment.Start,
                flingBehavior = if (has(6)) flingBehavior!! else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (has(7)) userScrollEnabled else true,
                content = body,
            )
        }
    }
}
