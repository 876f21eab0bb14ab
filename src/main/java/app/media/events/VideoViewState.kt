/*
 * Immutable snapshot of everything the video screen shows. The defaults describe the screen before
 * VideoViewStateCombiner's first result: isLoading is true and ten preset playlists are shown.
 * Each update replaces the whole instance rather than changing fields.
 */
package app.media.events

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import app.feed2.FeedItemDto

data class VideoViewState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val user: User? = User.placeHolder,
    val playbacksByMediaId: Map<String, @JvmSuppressWildcards Any?> = mapOf(),
    val playerState: PlayerState = PlayerState(),
    val downloads: Map<String, @JvmSuppressWildcards DownloadInfo> = mapOf(),
    val playlists: List<Playlist> = emptyList(),
    val videoConfig: ProgramTypeConfigData? = null,
    val favorites: Playlist? = null,
    val videoPlaylists: List<EpisodePlaylist> = placeholderPlaylists,
    val unfinishedVideos: List<FeedItemDto> = emptyList(),
    val logAmplitudeInitEvent: Boolean = true,
    val miniBanner: MarketingMiniBanner? = null,
    val marketingHero: MarketingHero? = MarketingHero(),
    val marketingCallout: MarketingCallout? = null,
    val videoTabTheme: AppUiTheme = AppUiTheme(),
    val systemColors: SystemColors? = null,
) {
    companion object {
        /**
         * Ten copies of EpisodePlaylist.placeholder with ids 0 to 9, so every entry has a distinct
         * id. This single list is shared by every state built with the default.
         */
        val placeholderPlaylists = ArrayList<EpisodePlaylist>(10).apply {
            for (i in 0 until 10) {
                add(EpisodePlaylist.placeholder.copy(id = i.toLong()))
            }
        }
    }

    /**
     * Throws IllegalArgumentException when user is null; for callers that cannot go on without a
     * user.
     */
    fun requireUser(): User = requireNotNull(user)

    /**
     * Lists the same fields in declaration order, but under the label ViewState rather than the
     * class name.
     */
    override fun toString(): String =
        "ViewState(isLoading=$isLoading, error=$error, user=$user, playbacksByMediaId=$playbacksByMediaId" +
            ", playerState=$playerState, downloads=$downloads, playlists=$playlists, videoConfig=$videoConfig" +
            ", favorites=$favorites, videoPlaylists=$videoPlaylists, unfinishedVideos=$unfinishedVideos" +
            ", logAmplitudeInitEvent=$logAmplitudeInitEvent, miniBanner=$miniBanner, marketingHero=$marketingHero" +
            ", marketingCallout=$marketingCallout, videoTabTheme=$videoTabTheme, systemColors=$systemColors)"
}
