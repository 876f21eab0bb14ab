/*
 * Builds the video list's navigation arguments from a Bundle. playlist_id is required. chapter_id,
 * autoplay and open_full_screen fall back to the string "null", false and false when their keys
 * are absent.
 */
package app.video.ui

import android.os.Bundle

import androidx.navigation.NavArgs

data class VideoListFragmentArgs(
    val playlistId: Long,
    val chapterId: String?,
    val autoplay: Boolean,
    val openFullScreen: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoListFragmentArgs {
            var contentDescription: String? = "null"
            var numCols: Boolean = false
            // The class loader is set to this class's loader before any value is read from the
            // bundle.
            bundle.classLoader = VideoListFragmentArgs::class.java.classLoader
            if (bundle.containsKey("playlist_id")) {
                val list: Long = bundle.getLong("playlist_id")
                // A key that is present with a null value gives null, while a missing key gives
                // the string "null". A bundle holding only playlist_id 5 yields (5, "null", false,
                // false).
                var s: String? = if (bundle.containsKey("chapter_id")) {
                    bundle.getString("chapter_id")
                } else {
                    contentDescription
                }
                val numRows: Boolean = if (bundle.containsKey("autoplay")) {
                    bundle.getBoolean("autoplay")
                } else {
                    false
                }
                return VideoListFragmentArgs(list, s, numRows, if (bundle.containsKey("open_full_screen")) {
                    bundle.getBoolean("open_full_screen")
                } else {
                    numCols
                })
            } else {
                // A missing playlist_id throws IllegalArgumentException instead of taking a
                // default.
                throw IllegalArgumentException("Required argument \"playlist_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
