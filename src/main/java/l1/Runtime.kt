package l1

// The Compose runtime's types under their obfuscated and invented names in package l1.

/** Composer under an invented name. */
typealias Composer = androidx.compose.runtime.Composer
/** MutableState (lowered code names it without a type argument and casts what it reads) */
typealias y0_2 = androidx.compose.runtime.MutableState<Any?>
/** State (without a type argument, as lowered code names it) */
typealias o2_2 = androidx.compose.runtime.State<Any?>
/** RecomposeScopeImpl as endRestartGroup() returns it: a ScopeUpdateScope (its block field is `d`, see q_2.kt). */
typealias k1_2 = androidx.compose.runtime.ScopeUpdateScope
/** ProvidableCompositionLocal (p2_2.a(value) is `provides`, see CompositionLocals.kt). */
typealias p2_2 = androidx.compose.runtime.ProvidableCompositionLocal<Any?>
/** The type of Composer.Empty (an object whose only use is identity). */
typealias t0_2 = Any

/** Composer.Companion under its R8 name. */
object m_2 {
    /** Composer.Empty */
    @JvmField val a: Any = Composer.Empty
}

/** Composer.Companion under an invented name. */
object ComposerCompanion {
    /** Composer.Empty */
    @JvmField val Empty: Any = Composer.Empty
}

/** updateChangedFlags under an invented holder. */
object ChangedFlags {
    /** RecomposeScopeImplKt.updateChangedFlags(flags) */
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}

/** CompositionLocalMap under its R8 name (what currentCompositionLocalMap gives). */
typealias f1 = androidx.compose.runtime.CompositionLocalMap
/** MutableIntState under its R8 name, with getIntValue (f) and setIntValue (g) as lowered code calls them. */
typealias d2_2 = androidx.compose.runtime.MutableIntState
fun androidx.compose.runtime.MutableIntState.f(): Int = intValue
fun androidx.compose.runtime.MutableIntState.g(value: Int) { intValue = value }
