package app.ui.util

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.insets.WindowInsets2
import app.ui.color.hexColor
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.packed

/** An R8 hub of the video screens' small helpers, under its invented name, written from their calls. */
object Channels {
    /** The top inset of [insets] (pixels) in dp. */
    @JvmStatic fun topInset(insets: WindowInsets2, composer: Composer): Float = insets.top / composer.consume(LocalDensity).density

    /** The colour a theme's hex string names (packed), or [default] (packed) when it names none. */
    @JvmStatic fun colorFrom(hex: String?, default: Long, composer: Composer, changed: Int): Long =
        hexColor(hex, colorOf(default)).packed()

    /**
     * SnackbarHost(hostState, modifier), the screens' snackbar slot: `default` bit 2 modifier. (Its size argument is
     * the other kinds' of SpacerLambda, which this screen does not build.)
     */
    @JvmStatic fun drawIcon(host: Any?, size: Float, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
        callComposable(composer, 0) {
            SnackbarHost(host as SnackbarHostState, if (default and 4 == 0) modifier!! else Modifier)
        }
}
