package compose.lowered

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalContext

/**
 * ui's AndroidCompositionLocals_androidKt (a file facade Kotlin source cannot name) with its locals under their R8
 * names, as lowered code reads them.
 */
object AndroidCompositionLocals_androidKt {
    /** LocalContext */
    @JvmField val b: ProvidableCompositionLocal<Context> = LocalContext
}

/** foundation-layout's LayoutWeightElement (internal to the library) as lowered code builds it: a weight Modifier. */
fun LayoutWeightElement(weight: Float, fill: Boolean): androidx.compose.ui.Modifier = Compiled.layoutWeight(weight, fill)

/** runtime's updateChangedFlags (internal to the library) as decompiled code imports it. */
fun updateChangedFlags(flags: Int): Int = Compiled.updateChangedFlags(flags)
