package f0

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.lowered.callComposable

/** foundation-layout's SpacerKt under its R8 name. */
object c_2 {
    /** Spacer(modifier), R8's argument order: the composer first. */
    @JvmStatic fun c(composer: Composer, modifier: Modifier) = callComposable(composer, 0) { Spacer(modifier) }
}
