package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** compose-ui's Alignment constants, under the invented holder of the lowered video list. */
object Alignments {
    /** The error box's content alignment: centred. */
    @JvmField val contentAlignment: Alignment = Alignment.Center
}

/** Composer.materializeModifier, as inlined Layout bodies call it. */
object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = ui.ModifierHelper.materialize(composer, modifier)
}
