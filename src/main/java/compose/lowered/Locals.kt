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
