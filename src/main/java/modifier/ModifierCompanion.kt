package modifier

import androidx.compose.ui.Modifier

/** Modifier.Companion (the empty modifier) under an invented holder. */
object ModifierCompanion {
    @JvmField val instance: Modifier = Modifier
}
