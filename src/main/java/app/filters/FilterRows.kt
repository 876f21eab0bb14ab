package app.filters

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.callout.ui.FilterListDivider
import app.callout.ui.FilterListItem
import compose.lowered.callComposable
import compose.lowered.colorOf

// The filters screens' rows as the lowered bodies call them: SearchScreen's FilterListItem and FilterListDivider.

/**
 * FilterListItem(modifier, tint, title, subtitle, checked, onClick) with its $default mask (bit 0 modifier, 3
 * subtitle, 4 checked); the tint comes packed.
 */
fun FilterOptionRow(
    modifier: Modifier?, tint: Long, title: String, subtitle: String?, checked: Boolean?, onClick: Function0<*>,
    composer: Composer, changed: Int, default: Int,
) = callComposable(composer, 0) {
    FilterListItem(
        modifier = if (default and 1 != 0) Modifier else modifier!!,
        tint = colorOf(tint),
        title = title,
        subtitle = if (default and 8 != 0) null else subtitle,
        checked = if (default and 16 != 0) null else checked,
        onClick = { onClick() },
    )
}

/** FilterListDivider(), the line between two rows. */
fun ProgressIndicatorOrSpacer(changed: Int, composer: Composer) = callComposable(composer, 0) { FilterListDivider() }

/** A filters list's search field, the content lambda TextFieldContent under the name its caller gives it. */
typealias FacultyFilterContent = app.callout.ui.TextFieldContent
