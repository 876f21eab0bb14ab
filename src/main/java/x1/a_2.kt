package x1

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** ComposedModifierKt under its R8 name. */
object a_2 {
    /** Composer.materializeModifier(modifier) */
    @JvmStatic fun c(composer: Composer, modifier: Modifier): Modifier = compose.lowered.Compiled.materialize(composer, modifier)
}
