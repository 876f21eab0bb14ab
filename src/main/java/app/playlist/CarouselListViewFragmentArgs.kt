/*
 * Unpacks the two required navigation arguments from a Bundle into an immutable value. fromBundle
 * throws IllegalArgumentException rather than falling back to defaults.
 */
package app.playlist

import android.os.Bundle
import androidx.navigation.NavArgs as g_2

data class CarouselListViewFragmentArgs(
    @JvmField
    val playlistId: Long,
    @JvmField
    val programType: String
) : g_2 {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarouselListViewFragmentArgs {
            val __playlistId: Long
            // The class loader is set before the first read, so values are unparcelled with this
            // class's loader.
            bundle.setClassLoader(CarouselListViewFragmentArgs::class.java.classLoader)
            // Bundle.getLong returns 0 for a missing key, so the key's presence is checked first
            // to tell absence apart from a real 0.
            if (bundle.containsKey("playlist_id")) {
                __playlistId = bundle.getLong("playlist_id")
            } else {
                throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
            }
            val __programType: String?
            if (bundle.containsKey("program_type")) {
                __programType = bundle.getString("program_type")
                // A key that is present but mapped to null is rejected too.
                if (__programType == null) {
                    throw IllegalArgumentException("Argument \"program_type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"program_type\" is missing and does not have an android:defaultValue")
            }
            return CarouselListViewFragmentArgs(__playlistId, __programType)
        }
    }
}
