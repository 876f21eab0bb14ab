package app.modifier

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Modifier under an invented name. */
typealias UiModifier = Modifier

/** Modifier.Companion (the empty modifier) under an invented holder. */
object ModifierRoot {
    @JvmField val EMPTY: Modifier = Modifier
}

/** Alignment.Companion under an invented holder. */
object Alignments {
    /** Alignment.Start */
    @JvmField val START: Alignment.Horizontal = Alignment.Start
}

/** ComposedModifierKt under an invented holder. */
object ModifierMaterializer {
    /** Composer.materializeModifier(modifier) */
    @JvmStatic fun materialize(composer: Composer, modifier: Modifier): Modifier = compose.lowered.Compiled.materialize(composer, modifier)
}
