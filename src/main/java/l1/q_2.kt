package l1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/** The obfuscated name of the Compose runtime's Composer, as lowered composables take it. */
typealias q_2 = Composer

// Composer's members under their R8 names (ComposerImpl's), for lowered Kotlin files that import them
// (`import l1.*`). The README's Composer table lists them; Java callers call the real names instead.

/** rememberedValue() */
fun Composer.K(): Any? = rememberedValue()
/** updateRememberedValue(value) */
fun Composer.h0(value: Any?) = updateRememberedValue(value)
/** startReplaceGroup(key) */
fun Composer.W(key: Int) = startReplaceGroup(key)
/** startReplaceableGroup(key) (the older group call, keys such as -3687241) */
fun Composer.X(key: Int) = startReplaceableGroup(key)
/** ComposerImpl.end(isNode): endNode() for a node, else the end of a replace group (endReplaceGroup). */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/** startRestartGroup(key) */
fun Composer.Y(key: Int): Composer = startRestartGroup(key)
/** endRestartGroup() */
fun Composer.r(): ScopeUpdateScope? = endRestartGroup()
/** skipToGroupEnd() */
fun Composer.Q() = skipToGroupEnd()
/** getSkipping() */
fun Composer.z(): Boolean = skipping
/** shouldExecute(parametersChanged, flags), R8's argument order: flags first. */
fun Composer.N(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
/** changed(Any?) */
fun Composer.f(value: Any?): Boolean = changed(value)
/** changedInstance(Any?) */
fun Composer.h(value: Any?): Boolean = changedInstance(value)
/** changed(Int) */
fun Composer.d(value: Int): Boolean = changed(value)
/** changed(Long) */
fun Composer.e(value: Long): Boolean = changed(value)
/** changed(Boolean) */
fun Composer.g(value: Boolean): Boolean = changed(value)
/** changed(Float) */
fun Composer.c(value: Float): Boolean = changed(value)
/** consume(local) */
fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)
/** currentCompositionLocalMap */
fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap
/** startReusableNode() */
fun Composer.a0() = startReusableNode()
/** createNode(factory) */
fun <T> Composer.k(factory: () -> T) = createNode(factory)
/** useNode() */
fun Composer.k0() = useNode()
/** getInserting() (ComposerImpl's field) */
val Composer.S: Boolean get() = inserting
/** startDefaults() */
fun Composer.S() = startDefaults()
/** getDefaultsInvalid() */
fun Composer.x(): Boolean = defaultsInvalid
/** endDefaults() */
fun Composer.q() = endDefaults()
/** compoundKeyHash (ComposerImpl's field; @InternalComposeApi, opted in by the build) */
val Composer.T: Int get() = compoundKeyHash

/**
 * RecomposeScopeImpl's block field, which lowered code sets after endRestartGroup(): setting it is
 * updateScope(block). The block is the caller's (Composer, Int) function object, whatever it returns.
 */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Function2<*, *, *>?
    get() = null
    set(value) { if (value != null) updateScope(value as (Composer, Int) -> Unit) }
