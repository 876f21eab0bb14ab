package app.core

/** Invented names for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer
/** ComposerImpl, as decompiled code names the composer it calls (its public members are Composer's). */
typealias ComposerImpl = androidx.compose.runtime.Composer

/** ComposerImpl.end(isNode): endNode() for a node, else the end of a replace group (`import app.core.end`). */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Composer.Empty under invented holders. */
object ComposerConstants { @JvmField val EMPTY: Any = Composer.Empty }
object ComposerDefaults { @JvmField val Empty: Any = Composer.Empty }

/** MutableState under an invented name (without a type argument, as lowered code names it). */
typealias MutableState = androidx.compose.runtime.MutableState<Any?>
