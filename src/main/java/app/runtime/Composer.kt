package app.runtime

import androidx.compose.runtime.Composer

/** Invented names for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer

// Composer members under R8 and invented names, for lowered Kotlin files that import them (`import app.runtime.*`).
/** getSkipping() */
fun Composer.z(): Boolean = skipping
/** startReplaceGroup(key) */
fun Composer.W(key: Int) = startReplaceGroup(key)
/** ComposerImpl.end(isNode): endNode() for a node, else the end of a replace group. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/** skipToGroupEnd() */
fun Composer.Q() = skipToGroupEnd()
/** rememberedValue() */
fun Composer.K(): Any? = rememberedValue()
/** updateRememberedValue(value) */
fun Composer.h0(value: Any?) = updateRememberedValue(value)
/** changed(Any?) */
fun Composer.f(value: Any?): Boolean = changed(value)
/** changedInstance(Any?) */
fun Composer.h(value: Any?): Boolean = changedInstance(value)
/** getSkipping() */
fun Composer.isSkipping(): Boolean = skipping
/** endReplaceGroup() */
fun Composer.endGroup() = endReplaceGroup()
/** shouldExecute(parametersChanged, flags) in R8's argument order (see compose.lowered) */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

/** MutableState under invented names (without a type argument, as lowered code names it). */
typealias MutableState = androidx.compose.runtime.MutableState<Any?>
typealias MutableValue = androidx.compose.runtime.MutableState<Any?>

/** updateChangedFlags under invented holders. */
object ChangedFlags {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
    @JvmStatic fun update(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}
object ComposerUtils {
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}

/** Composer.Empty under invented holders. */
object ComposerSlots { @JvmField val EMPTY: Any = Composer.Empty }
object ComposerCompanion { @JvmField val EMPTY: Any = Composer.Empty }
