/*
 * Holds everything the home screen renders, and its companion keeps placeholder feed items and
 * playbacks.
 */
package app.home2

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

public data class ViewState(
    val isLoading: Boolean,
    val systemColors: SystemColors,
    val user: User,
    val featuredEpisodesListTheme: List<*>,
    val feedItems: List<FeedItemDto>,
    val playbacksByMediaId: Map<Long, PlayBack>,
    val playerState: PlayerState,
    val userPlaylists: List<Playlist>,
    val favorites: Playlist?,
    val downloads: Map<String, DownloadInfo>,
    val appConfig: AppConfig
) {
    
    /**
     * Declared in the body, so it is read from appConfig at construction, left out of equals,
     * hashCode and toString, and recomputed by copy from the new appConfig.
     */
    public val configsByProgramType = appConfig.configsByProgramType
    
    public companion object {
        
        val placeholderPlaybacks: Map<Long, PlayBack> = mapOf(
            Pair(1L, PlayBack.placeholder)
        )

        /**
         * Gives twenty copies of the placeholder with ids "1" through "20", so each one has a
         * distinct id.
         */
        val placeholderFeedItems: List<FeedItemDto> =
            (1..20).map { FeedItemDto.PLACEHOLDER.copy(id = it.toString()) }
    }
}
