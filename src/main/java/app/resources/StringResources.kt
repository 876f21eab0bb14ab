package app.resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import compose.lowered.callComposableValue

/** compose-ui's string resources under an invented holder. */
object StringResources {
    /** stringResource(id) */
    @JvmStatic fun getString(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }

    /** stringResource(id), under the name the search filters' lowered body calls. */
    @JvmStatic fun get(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
}
