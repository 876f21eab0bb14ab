/*
 * Holds the media feed screen's state: user, playlist, playback and download maps, player state,
 * video config, favorites and theme. The defaults describe a screen that is still loading, with no
 * user and placeholder items in the video list.
 */
package app.media.events

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User

/**
 * Every field has a default, so ViewState() is the initial loading state; later states come from
 * copy.
 */
data class ViewState(
    val isLoading: Boolean = true,

    val error: String? = null,

    val user: User? = null,
    val episodePlaylist: EpisodePlaylist? = null,
    val playbacksByMediaId: Map<String, Any> = emptyMap(),
    val playerState: PlayerState = PlayerState(),
    val downloads: Map<String, Any> = emptyMap(),
    val playlists: List<Any> = emptyList(),
    val videoConfig: ProgramTypeConfigData? = null,
    val favorites: Playlist? = null,

    val autoPlayMediaId: Long? = null,
    val videoPlaylists: List<FeedItemDto> = placeholderItems,
    val title: String = "",
    val numberOfVideos: Int = 0,
    val logAmplitudeInitEvent: Boolean = true
    ,
    val videoUiTheme: AppUiTheme = AppUiTheme(),
    val systemColors: SystemColors? = null
) {
    /**
     * Throws IllegalArgumentException while user is null, so call it only once a user has been
     * set.
     */
    fun requireUser(): User = requireNotNull(user)

    /**
     * placeholderItems has ids "1" to "20", built once and shared by every ViewState that uses the
     * default.
     */
    companion object {
        // Twenty placeholder feed items, used as the default video list.
        val placeholderItems: List<FeedItemDto> =
            (1..20).map { FeedItemDto.PLACEHOLDER.copy(id = it.toString()) }
    }
}
