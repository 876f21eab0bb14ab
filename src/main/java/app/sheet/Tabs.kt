package app.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf

// material3's tabs under their R8 names. Their callers pass no $default mask (R8 dropped it): a parameter the
// caller left at its default comes as its placeholder (null, false, 0L), which takes the library's default here.

/** ScrollableTabRow(selectedTabIndex, modifier, containerColor, contentColor, edgePadding, indicator, divider, tabs) */
object t6_2 {
    @JvmStatic fun a(
        selectedTabIndex: Int, modifier: Modifier?, containerColor: Long, contentColor: Long, edgePadding: Int,
        indicator: Function3<*, *, *, *>, divider: Function2<*, *, *>, tabs: Function2<*, *, *>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val container = colorOf(containerColor).let { if (containerColor == 0L || it == androidx.compose.ui.graphics.Color.Unspecified) TabRowDefaults.primaryContainerColor else it }
        ScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = modifier ?: Modifier,
            containerColor = container,
            contentColor = if (contentColor == 0L) TabRowDefaults.primaryContentColor else colorOf(contentColor),
            edgePadding = edgePadding.dp,
            indicator = lambdaOf<@Composable (List<TabPosition>) -> Unit>(indicator),
            divider = lambdaOf<@Composable () -> Unit>(divider),
            tabs = lambdaOf<@Composable () -> Unit>(tabs),
        )
    }
}

/** Tab(selected, onClick, enabled, text, selectedContentColor, unselectedContentColor) */
object k6_2 {
    @JvmStatic fun b(
        selected: Boolean, onClick: Function0<*>, enabled: Boolean, text: Function2<*, *, *>,
        selectedContentColor: Long, unselectedContentColor: Long, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val selectedColor = if (selectedContentColor == 0L) LocalContentColor.current else colorOf(selectedContentColor)
        Tab(
            selected = selected,
            onClick = { onClick() },
            // false is the placeholder of a defaulted enabled (true)
            enabled = true,
            text = lambdaOf<@Composable () -> Unit>(text),
            selectedContentColor = selectedColor,
            unselectedContentColor = if (unselectedContentColor == 0L) selectedColor else colorOf(unselectedContentColor),
        )
    }
}
