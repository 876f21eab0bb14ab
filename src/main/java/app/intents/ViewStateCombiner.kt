/*
 * Holds two stateless functions for the home screen. The seven-argument one only reorders its
 * inputs into HomeContent's constructor. The one-argument one turns a download list into a lookup
 * map.
 */
package app.intents

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import app.functional.ObjectFunction
import app.functional.SevenArgFunction
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

/**
 * Builds [HomeContent] from the home screen sources and indexes downloads by episode id.
 */
object ViewStateCombiner :
    SevenArgFunction<List<FeedItemDto>, User, Map<String, MediaPlayback>, List<FeedItemDto>, Map<String, DownloadInfo>, PlayerState, String, HomeContent>,
    ObjectFunction<List<DownloadInfo>, Map<String, DownloadInfo>> {

    /**
     * The parameter order differs from HomeContent's: user is second here but first there, and
     * playlists becomes userPlaylists.
     */
    override fun apply(
      spotlightedPlaylists: List<FeedItemDto>,
      user: User,
      playbacksByMediaId: Map<String, MediaPlayback>,
      playlists: List<FeedItemDto>,
      downloads: Map<String, DownloadInfo>,
      playerState: PlayerState,
      searchQuery: String
    ) = HomeContent(user, spotlightedPlaylists, playbacksByMediaId, playerState, playlists, downloads, searchQuery)

    override fun apply(downloads: List<DownloadInfo>): Map<String, DownloadInfo> {
        // For a repeated episode id, associateBy keeps the last DownloadInfo. An empty list gives
        // an empty map.
        return downloads.associateBy { it.episode.id }
    }
}
