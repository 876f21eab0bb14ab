package x1

import androidx.compose.ui.Modifier

/** Modifier under its R8 name. */
typealias t_2 = Modifier
/** Modifier under an invented name. */
typealias Modifier2 = Modifier

// Modifier's members under R8 names, for lowered Kotlin files that import them (`import x1.*`).
/** then(other) */
fun Modifier.l0(other: Modifier): Modifier = then(other)

/** Modifier.Companion under its R8 name. */
object q_2 {
    /** Modifier (the companion, the empty modifier) */
    @JvmField val a: Modifier = Modifier
}

/** Modifier.Companion under an invented name. */
object ModifierCompanion {
    /** Modifier (the companion, the empty modifier) */
    @JvmField val INSTANCE: Modifier = Modifier
}
