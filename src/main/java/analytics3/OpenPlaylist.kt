/*
 * Records an Open_Playlist event on BaseEvent directly rather than AnalyticsEvent, sending the
 * playlist, its item count and flags for custom and admin-generated playlists.
 */
package analytics3

import app.events.BaseEvent

/**
 * Event Name
 * Open_Playlist
 */
data class OpenPlaylist(
    val playlist: String,
    val itemCount: Int,
    val isCustom: Boolean = false,
    val isAdminGenerated: Boolean,
    val adminGeneratedPlaylistType: String?,
) : BaseEvent(12) {

    override fun getEventName(): String {
        return EVENT_NAME
    }

    /**
     * The value type is Any? because adminGeneratedPlaylistType may be null, and a null entry
     * stays in the map rather than being dropped.
     */
    override fun getParams(): Map<String, Any?> {
        return mapOf(
            "playlist" to playlist,
            "item_count" to itemCount,
            "is_custom" to isCustom,
            "is_admin_generated" to isAdminGenerated,
            "admin_generated_playlist_type" to adminGeneratedPlaylistType
        )
    }

    companion object {
        const val EVENT_NAME = "Open_Playlist"
    }
}
