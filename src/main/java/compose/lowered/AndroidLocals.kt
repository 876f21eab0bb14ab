package compose.lowered

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalContext

/** compose-ui's AndroidCompositionLocals_androidKt, whose facade Kotlin source cannot name: its locals. */
object AndroidLocals {
    /** LocalContext */
    @JvmField val b: ProvidableCompositionLocal<android.content.Context> = LocalContext
}
