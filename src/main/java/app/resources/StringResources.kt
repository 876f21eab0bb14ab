package app.resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import compose.lowered.callComposableValue

/** Compose UI's string resources under an invented holder. */
object StringResources {
    /** stringResource(id) */
    @JvmStatic fun get(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
}
