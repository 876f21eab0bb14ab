package common

import androidx.compose.runtime.Composer
import compose.lowered.callComposableValue
import androidx.compose.ui.res.stringResource

/** Small composables under an invented holder. */
object CommonComposables {
    /** stringResource(id) */
    @JvmStatic fun stringRes(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
}
