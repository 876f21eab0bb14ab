/*
 * Holds the three navigation arguments of the download progress dialog. fromBundle rebuilds them
 * from a Bundle and rejects any missing key or null value with IllegalArgumentException.
 */
package app.dispatch3

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * As a data class with a LongArray, the generated equals and hashCode compare mediaIds by
 * reference, not by contents.
 */
public data class DownloadProgressDialogArgs(
    public val episodeId: String,
    public val mediaIds: LongArray,
    public val feedItemType: String,
) : NavArgs {
    /**
     * Prints the array contents, so mediaIds of 3 and 7 appear as "mediaIds=[3, 7]".
     */
    public override fun toString(): String =
        "DownloadProgressDialogArgs(episodeId=" + episodeId + ", mediaIds=" + mediaIds.contentToString() + ", feedItemType=" + feedItemType + ')'

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): DownloadProgressDialogArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = DownloadProgressDialogArgs::class.java.classLoader
            // The keys are checked in order episode_id, media_ids, feed_item_type, so when several
            // are missing only the first one is reported.
            val episodeId: String?
            if (bundle.containsKey("episode_id")) {
                // A key that is present but holds null gets a different message from a key that is
                // absent.
                episodeId = bundle.getString("episode_id") ?: throw IllegalArgumentException("Argument \"episode_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"episode_id\" is missing and does not have an android:defaultValue")
            }
            val mediaIds: LongArray?
            if (bundle.containsKey("media_ids")) {
                mediaIds = bundle.getLongArray("media_ids") ?: throw IllegalArgumentException("Argument \"media_ids\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"media_ids\" is missing and does not have an android:defaultValue")
            }
            val feedItemType: String?
            if (bundle.containsKey("feed_item_type")) {
                feedItemType = bundle.getString("feed_item_type") ?: throw IllegalArgumentException("Argument \"feed_item_type\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"feed_item_type\" is missing and does not have an android:defaultValue")
            }
            return DownloadProgressDialogArgs(
                episodeId = episodeId,
                mediaIds = mediaIds,
                feedItemType = feedItemType
            )
        }
    }
}
