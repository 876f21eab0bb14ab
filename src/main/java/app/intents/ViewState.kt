/*
 * Immutable snapshot of what the home screen renders. It extends HomeContent's fields with a
 * loading flag, system colors, spotlight themes and an optional favorites playlist. Being a data
 * class, it compares and copies field by field.
 */
package app.intents

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

data class ViewState(
    val isLoading: Boolean,
    val systemColors: SystemColors,
    val user: User,
    val spotlightDetailTheme: List<FeedTheme>,
    val spotlightedPlaylists: List<FeedItemDto>,
    val playbacksByMediaId: Map<String, MediaPlayback>,
    val playerState: PlayerState,
    val userPlaylists: List<FeedItemDto>,
    val favorites: Playlist?,
    val downloads: Map<String, DownloadInfo>,
    val searchQuery: String
) {
    companion object {
        /**
         * Twenty copies of FeedItemDto.PLACEHOLDER with ids "1" to "20", so each copy has a
         * distinct id.
         */
        val placeholderPlaylists = (1..20).map { FeedItemDto.PLACEHOLDER.copy(id = "$it") }
    }
}
