package app.theme

import androidx.compose.runtime.Composer
import app.ui.screen.rememberBrandColor
import com.lansano.rap.em.app.api.entities.SystemColors
import compose.lowered.callComposableValue
import compose.lowered.packed

/** The screens' dialog colour, which no version declares, written from its calls. */
object SystemColorResolver {
    /** The brand's colour for the current theme (packed), which the screens' dialogs draw their buttons in. */
    @JvmStatic fun surfaceColor(systemColors: SystemColors?, composer: Composer): Long =
        callComposableValue(composer) { rememberBrandColor(systemColors) }.packed()
}
