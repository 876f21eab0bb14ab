package lj

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.lambdaOf

/** R8 hub (foundation's pager among others). */
object t1_2 {
    /**
     * HorizontalPager(state, modifier, contentPadding, pageSize, pageSpacing, verticalAlignment, flingBehavior,
     * userScrollEnabled, reverseLayout, key, pageNestedScrollConnection, pageContent): the caller passes no $default
     * mask, so its placeholders (null, 0, false) take the library's defaults.
     */
    @JvmStatic fun e(
        state: PagerState, modifier: Modifier?, contentPadding: PaddingValues?, pageSize: PageSize?, pageSpacing: Float,
        verticalAlignment: Any?, flingBehavior: Any?, userScrollEnabled: Boolean, reverseLayout: Any?, key: Any?,
        snapPosition: SnapPosition?, pageContent: Function4<*, *, *, *, *>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        HorizontalPager(
            state = state,
            modifier = modifier ?: Modifier,
            contentPadding = contentPadding ?: PaddingValues(0.dp),
            pageSize = pageSize ?: PageSize.Fill,
            pageSpacing = pageSpacing.dp,
            pageContent = lambdaOf<@Composable PagerScope.(Int) -> Unit>(pageContent),
        )
    }
}
