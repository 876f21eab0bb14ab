/*
 * Holds the add-to-playlist bottom sheet's navigation arguments and rebuilds them from a Bundle,
 * checking the required keys before constructing the object.
 */
package playlist.ui2

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddToPlaylistBottomSheetDialogArgs(
    val episodeId: String,
    val chapterId: String?,
    val feedItemType: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddToPlaylistBottomSheetDialogArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = AddToPlaylistBottomSheetDialogArgs::class.java.classLoader
            val __episodeId: String?
            if (bundle.containsKey("episode_id")) {
                __episodeId = bundle.getString("episode_id")
                if (__episodeId == null) {
                    throw IllegalArgumentException("Argument \"episode_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"episode_id\" is missing and does not have an android:defaultValue")
            }

            // chapter_id must be present as a key, but its value may be null.
            if (!bundle.containsKey("chapter_id")) {
                throw IllegalArgumentException("Required argument \"chapter_id\" is missing and does not have an android:defaultValue")
            }

            // feed_item_type is optional and stays null when the key is absent.
            var __feedItemType: String?=null
            if (bundle.containsKey("feed_item_type")) {
                __feedItemType = bundle.getString("feed_item_type")
            }

            // For example, a bundle holding episode_id "e1" and chapter_id mapped to null gives
            // args with episodeId "e1", a null chapterId and a null feedItemType.
            return AddToPlaylistBottomSheetDialogArgs(__episodeId, bundle.getString("chapter_id"), __feedItemType)

        }
    }

}
