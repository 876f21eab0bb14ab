/*
 * Immutable home screen state. Every field has a default, so HomeViewState() gives the loading
 * placeholder with two placeholder feed items and a single placeholder playback.
 */
package app.feed3

import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItemChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import app.feed2.FeedItemDto
import app.downloads.PlayerState

data class HomeViewState(
    val systemColors: SystemColors? = SystemColors.placeholder,
    val appConfig: AppConfig = AppConfig(),
    val user: User? = null,
    val episodes: List<Episode> = emptyList(),
    val feedItems: List<FeedItemDto> = PLACEHOLDER_FEED_ITEMS,
    val playbacksByMediaId: Map<Long, PlayBack> = DEFAULT_PLAYBACKS,
    val playerState: PlayerState = PlayerState(),
    val playlists: List<Playlist> = emptyList(),
    val favorites: Playlist? = null,
    val downloads: Map<String, UiDownload> = emptyMap(),
    val isLoading: Boolean = true,
) {
    /**
     * Throws IllegalArgumentException while user is null, which is the default before real data
     * arrives.
     */
    val requireUser: User get() = requireNotNull(user)

    /**
     * Declared in the body, so it is computed once per instance from appConfig and left out of
     * equals, hashCode, copy parameters and toString; copy still recomputes it from the new
     * appConfig.
     */
    val configsByProgramType = appConfig.configsByProgramType

    override fun toString(): String =
        "ViewState(systemColors=$systemColors, appConfig=$appConfig, user=$user, episodes=$episodes, " +
            "feedItems=$feedItems, playbacksByMediaId=$playbacksByMediaId, playerState=$playerState, " +
            "playlists=$playlists, favorites=$favorites, downloads=$downloads, isLoading=$isLoading)"

    companion object {
        val DEFAULT_PLAYBACKS = mapOf(1L to PlayBack.placeholder)

        /**
         * Two items with ids 1 and 2, each holding four copies of the placeholder chapter.
         */
        val PLACEHOLDER_FEED_ITEMS = (1..2).map {
            FeedItemDto.PLACEHOLDER.copy(id = it.toString(), chapters = (1..4).map {
                FeedItemChapter.placeholder
            })
        }
    }
}
