package app.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The Compose runtime's Composer, under the name the lowered video screens give it. */
typealias ComposeSlotHolder = Composer
/** The padding a Scaffold hands its content. */
typealias InnerPadding = PaddingValues
/** A remembered MutableState (the lowered screens' dialog flags). */
typealias StateCell = MutableState<Any?>

/** getSkipping() */
fun Composer.isSkipping(): Boolean = skipping
/** ComposerImpl.end(isNode): endNode() for a node, else the end of a replace group. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
/** currentCompositionLocalMap */
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** Composer.Empty, the mark of a slot that holds nothing yet. */
object ComposerCompanion { @JvmField val empty: Any = Composer.Empty }

object ChangedFlags {
    /** Updater.set(value, block) in an inlined Layout body. */
    @JvmStatic fun setNodeValue(block: Function2<*, *, *>, value: Any?, composer: Composer) = runtime.ComposeNodeSetter.set(block, value, composer)
    /** updateChangedFlags(flags) */
    @JvmStatic fun update(flags: Int): Int = compose.lowered.Compiled.updateChangedFlags(flags)
}

object BoxPolicies {
    /** The Box's measure policy (BoxKt.maybeCachedBoxMeasurePolicy). */
    @JvmStatic fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        compose.lowered.Compiled.boxMeasurePolicy(alignment, propagateMinConstraints)
}
