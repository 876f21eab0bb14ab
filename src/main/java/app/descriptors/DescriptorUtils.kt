package app.descriptors

import app.downloads.AdminPlaylist2
import app.downloads.CustomPlaylist
import app.downloads.DownloadsPlaylist
import app.downloads.EpisodeItem
import app.downloads.PlaylistBase

object DescriptorUtils {
    /**
     * Reads back what PreferenceStore.putValue wrote for a PlaylistBase ("admin:", "custom:",
     * "episode:" or "downloads:" then the id); null for any other text.
     */
    @JvmStatic
    fun parsePlaylist(value: String): PlaylistBase? {
        val id = value.substringAfter(':')
        return when (value.substringBefore(':', "")) {
            "admin" -> AdminPlaylist2(id)
            "custom" -> CustomPlaylist(id)
            "episode" -> EpisodeItem(id)
            "downloads" -> DownloadsPlaylist.INSTANCE
            else -> null
        }
    }
}
