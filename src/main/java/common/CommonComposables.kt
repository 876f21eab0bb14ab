package common

import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue
import androidx.compose.ui.res.stringResource

/** Small composables under an invented holder. */
object CommonComposables {
    /** stringResource(id) */
    @JvmStatic fun stringRes(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
    /** A section's header (title, count, colour, its tap): headers.SectionHeader under this name. */
    @JvmStatic fun episodesHeader(
        modifier: androidx.compose.ui.Modifier?, title: String, count: Int, color: Long, isLoading: Boolean, countRes: Int,
        onClick: Function0<*>, composer: Composer, changed: Int, default: Int,
    ) = headers.SectionHeader.render(modifier, title, count, color, isLoading, countRes, onClick, composer, changed, default)
}
