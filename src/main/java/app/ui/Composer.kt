package app.ui

import androidx.compose.runtime.CompositionLocalMap

/** An invented name for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer

// Composer members as the rewriting named them here, for lowered Kotlin files that import them.
/** getSkipping() */
fun Composer.canSkip(): Boolean = skipping
/** endReplaceGroup() */
fun Composer.endGroup() = endReplaceGroup()
/** ComposerImpl.end(isNode) */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/** changed(Boolean) */
fun Composer.changedFlag(value: Boolean): Boolean = changed(value)
/** currentCompositionLocalMap */
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap
/** shouldExecute(parametersChanged, flags) in R8's argument order (see compose.lowered) */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
