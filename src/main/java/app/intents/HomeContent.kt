/*
 * Immutable bundle of the home screen's inputs: user, spotlighted and user playlists, playbacks
 * and downloads keyed by string ids, player state and search query.
 */
package app.intents

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

class HomeContent(
        val user: User,
        val spotlightedPlaylists: List<FeedItemDto>,
        val playbacksByMediaId: Map<String, MediaPlayback>,
        val playerState: PlayerState,
        val userPlaylists: List<FeedItemDto>,
        val downloads: Map<String, DownloadInfo>,
        val searchQuery: String)
