@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.sheet

import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.callComposableValue
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/** material3's TopAppBarColors under an invented name. */
typealias BarColors = TopAppBarColors

/** material3's TopAppBarDefaults under an invented name. */
object BarDefaults {
    /** TopAppBarExpandedHeight, the Dp as its Float value */
    @JvmField val barHeight: Float = TopAppBarDefaults.TopAppBarExpandedHeight.value

    /**
     * topAppBarColors(containerColor, scrolledContainerColor, navigationIconContentColor, titleContentColor,
     * actionIconContentColor): `default` bits 0-4; a defaulted colour is Unspecified, which the library takes as its own.
     */
    @JvmStatic fun colors(
        containerColor: Long, scrolledContainerColor: Long, navigationIconContentColor: Long, titleContentColor: Long,
        actionIconContentColor: Long, composer: Composer, default: Int,
    ): TopAppBarColors {
        fun color(bit: Int, packed: Long) = if (default and (1 shl bit) != 0) Color.Unspecified else colorOf(packed)
        return callComposableValue(composer) {
            TopAppBarDefaults.topAppBarColors(
                color(0, containerColor), color(1, scrolledContainerColor), color(2, navigationIconContentColor),
                color(3, titleContentColor), color(4, actionIconContentColor),
            )
        }
    }
}

/** material3's AppBarKt under an invented name. */
@Suppress("UNCHECKED_CAST")
object TopBars {
    /**
     * TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, scrollBehavior):
     * `default` bits 0-7 in that order (R8 dropped scrollBehavior, always null).
     */
    @JvmStatic fun topBar(
        title: Function2<*, *, *>, modifier: Modifier?, navigationIcon: Function2<*, *, *>?, actions: Function3<*, *, *, *>?,
        expandedHeight: Float, windowInsets: WindowInsets?, colors: TopAppBarColors?, composer: Composer, changed: Int, default: Int,
    ) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        callComposable(composer, 0) {
            TopAppBar(
                title = lambdaOf<@Composable () -> Unit>(title),
                modifier = if (has(1)) modifier!! else Modifier,
                navigationIcon = if (has(2)) lambdaOf<@Composable () -> Unit>(navigationIcon) else ({}),
                actions = if (has(3)) lambdaOf<@Composable RowScope.() -> Unit>(actions) else ({}),
                expandedHeight = if (has(4)) expandedHeight.dp else TopAppBarDefaults.TopAppBarExpandedHeight,
                windowInsets = if (has(5)) windowInsets!! else TopAppBarDefaults.windowInsets,
                colors = if (has(6)) colors!! else TopAppBarDefaults.topAppBarColors(),
                scrollBehavior = null,
            )
        }
    }
}

/** material3's IconButton under an invented holder (see c4_2.h). */
object IconButtons {
    /** IconButton(onClick, modifier, enabled, colors, content) with its `default` mask (see c4_2.h) */
    @JvmStatic fun iconButton(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.IconButtonColors?,
        content: Function2<*, *, *>, composer: Composer, changed: Int, default: Int,
    ) = c4_2.h(onClick, modifier, enabled, colors, content, composer, changed, default)
}
