package k1

import androidx.compose.material3.darkColorScheme
import compose.lowered.packed

/** material3's ColorDarkTokens under its R8 name: the colours darkColorScheme() defaults error, onError, errorContainer, onErrorContainer and scrim to. */
object a_2 {
    private val dark = darkColorScheme()
    @JvmField val a: Long = dark.error.packed()
    @JvmField val c: Long = dark.onError.packed()
    @JvmField val b: Long = dark.errorContainer.packed()
    @JvmField val d: Long = dark.onErrorContainer.packed()
    @JvmField val e: Long = dark.scrim.packed()
}
