/*
 * Carries the speed dialog's one navigation argument, the playback rate, to and from a Bundle
 * under the key "playback_rate": toBundle writes it and fromBundle reads it back.
 */
package app.playback

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of the playback speed dialog: the player's current speed (`playback_rate`). */
public data class SpeedViewModel(
    public val speed: Float,
) : NavArgs {
    public fun toBundle(): Bundle = Bundle().apply { putFloat("playback_rate", speed) }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SpeedViewModel {
            bundle.classLoader = SpeedViewModel::class.java.classLoader
            // Without this check a missing key would read as a speed of 0, because Bundle.getFloat
            // returns 0f for an absent key.
            if (!bundle.containsKey("playback_rate")) {
                throw IllegalArgumentException("Required argument \"playback_rate\" is missing and does not have an android:defaultValue")
            }
            return SpeedViewModel(bundle.getFloat("playback_rate"))
        }
    }
}
