/*
 * Draws a LazyColumn for callers that pass every parameter positionally, together with a `default`
 * bitmask in which a set bit means "use the library's default for this parameter". The `column`
 * function checks the bits, supplies its own value for each defaulted parameter, and remembers a
 * list state when the caller gives none. It picks one of two LazyColumn calls depending on whether
 * a fling behavior was supplied. reverseLayout is always false, and overscrollEffect is never
 * passed on.
 */
package app.lazylist

import androidx.compose.foundation.gestures.FlingBehavior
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
import compose.lowered.lambdaOf

/** foundation's LazyListState, under the name the lowered video list gives it. */
typealias ListScrollState = LazyListState

object LazyListLayout {
    /**
     * LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior,
     * userScrollEnabled, overscrollEffect, content) as R8 left it (reverseLayout dropped): `default` bits 0 modifier,
     * 1 state, 2 contentPadding, 3 reverseLayout, 4 verticalArrangement, 5 horizontalAlignment, 6 flingBehavior,
     * 7 userScrollEnabled, 8 overscrollEffect (1.8's, which 1.7 lacks: not passed on).
     */
    @JvmStatic fun column(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
        overscrollEffect: Any?, content: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) {
        // True when the bit is clear, meaning the caller supplied the value. For example, default
        // = 5 sets bits 0 and 2, so the modifier and contentPadding take defaults, while has(1) is
        // true and state must be non-null.
        fun has(bit: Int) = default and (1 shl bit) == 0
        val body = lambdaOf<LazyListScope.() -> Unit>(content)
        callComposable(composer, 0) {
            // A supplied state must be non-null or `!!` throws; otherwise rememberLazyListState
            // keeps the scroll position across recompositions.
            val listState = if (has(1)) state!! else rememberLazyListState()
            val padding = if (has(2)) contentPadding!! else PaddingValues(0.dp)
            // The argument is left out rather than passed as null, so LazyColumn chooses its own
            // default fling; when bit 6 is clear, flingBehavior must be non-null.
            if (has(6)) {
                LazyColumn(
                    if (has(0)) modifier!! else Modifier, listState, padding, false,
                    if (has(4)) verticalArrangement!! else Arrangement.Top,
                    if (has(5)) horizontalAlignment!! else Alignment.Start,
                    flingBehavior!!, if (has(7)) userScrollEnabled else true, body,
                )
            } else {
                // Same call without flingBehavior; userScrollEnabled becomes true when bit 7 is
                // set.
                LazyColumn(
                    if (has(0)) modifier!! else Modifier, listState, padding, false,
                    if (has(4)) verticalArrangement!! else Arrangement.Top,
                    if (has(5)) horizontalAlignment!! else Alignment.Start,
                    userScrollEnabled = if (has(7)) userScrollEnabled else true, content = body,
                )
            }
        }
    }
}
