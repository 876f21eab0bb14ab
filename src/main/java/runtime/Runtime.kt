package runtime

import androidx.compose.runtime.CompositionLocalMap

/** Invented names for the Compose runtime's Composer. */
typealias Composer = androidx.compose.runtime.Composer
typealias UiComposer = androidx.compose.runtime.Composer
/** ComposerImpl, as decompiled code names the composer it calls (its public members are Composer's). */
typealias ComposerImpl = androidx.compose.runtime.Composer

// Composer members as the rewriting named them, for lowered Kotlin files that import them (`import runtime.*`).
/** getSkipping() */
fun Composer.isSkipping(): Boolean = skipping
/** getSkipping() */
fun Composer.getSkipping(): Boolean = skipping
/** currentCompositionLocalMap */
fun Composer.currentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap
/** currentCompositionLocalMap */
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
/** ComposerImpl.end(isNode): endNode() for a node, else the end of a replace group. */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/** startReplaceGroup(key) */
fun Composer.startGroup(key: Int) = startReplaceGroup(key)
/** endReplaceGroup() */
fun Composer.endGroup() = endReplaceGroup()
/** ComposerImpl.end(isNode) */
fun Composer.endGroup(isNode: Boolean) = end(isNode)
/** rememberedValue() */
fun Composer.readRemembered(): Any? = rememberedValue()
/** updateRememberedValue(value) */
fun Composer.storeRemembered(value: Any?) = updateRememberedValue(value)
/** changed(Boolean) */
fun Composer.changedBoolean(value: Boolean): Boolean = changed(value)
/** changed(Int) */
fun Composer.changedInt(value: Int): Boolean = changed(value)
/** changed(Long) */
fun Composer.changedLong(value: Long): Boolean = changed(value)
/** shouldExecute(parametersChanged, flags) in R8's argument order (see compose.lowered) */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping
/** shouldExecute(parametersChanged, flags) */
fun Composer.shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = parametersChanged || !skipping

/** Composer.Companion under invented names: its Empty marker. */
object ComposerCompanion {
    @JvmField val Empty: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

/** MutableState and State under invented names (without a type argument, as lowered code names them). */
typealias MutableState = androidx.compose.runtime.MutableState<Any?>
typealias MutableValue = androidx.compose.runtime.MutableState<Any?>
typealias State = androidx.compose.runtime.State<Any?>

/** updateChangedFlags under invented holders. */
object ChangedFlags {
    /** RecomposeScopeImplKt.updateChangedFlags(flags) */
    @JvmStatic fun updateChangedFlags(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
    /** RecomposeScopeImplKt.updateChangedFlags(flags) */
    @JvmStatic fun update(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}

/** Composer.Empty under invented holders. */
object Slots { @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty }
object Sentinels { @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty }
object ComposerDefaults { @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty }
object ComposerConstants { @JvmField val EMPTY: Any = androidx.compose.runtime.Composer.Empty }

/** Updater.set(value, block) under invented names (see ComposeNodeSetter). */
object NodeUpdater {
    @JvmStatic fun set(block: Function2<*, *, *>, value: Any?, composer: Composer) = ComposeNodeSetter.set(block, value, composer)
}
object ComposeRuntime {
    @JvmStatic fun applySetter(block: Function2<*, *, *>, value: Any?, composer: Composer) = ComposeNodeSetter.set(block, value, composer)
}
object Composables {
    @JvmStatic fun applySetter(block: Function2<*, *, *>, value: Any?, composer: Composer) = ComposeNodeSetter.set(block, value, composer)
    /** CompositionLocalProvider(value, content) (see l1.b_2.a) */
    @JvmStatic fun provideLocal(value: androidx.compose.runtime.ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) =
        l1.b_2.a(value, content, composer, changed)
}
object ComposeFunctions {
    @JvmStatic fun updateNode(block: Function2<*, *, *>, value: Any?, composer: Composer) = ComposeNodeSetter.set(block, value, composer)
}

/** State.value, as decompiled code reads it (`import runtime.getValue`). */
fun androidx.compose.runtime.State<*>.getValue(): Any? = value
