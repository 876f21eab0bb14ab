/*
 * Immutable state of the episode screen, which starts out loading with twenty placeholder rows and
 * empty maps and lists. The companion's copy takes a bit mask for Java callers. For example, mask
 * 17 sets bits 0 and 4, so isLoading and items are kept from the state while error takes the
 * passed value.
 */
package app.episode

import app.feed2.FeedItemDto
import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.PlayBack as Playback
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData as ProgramIdTypePair
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

/**
 * Every field has a default, so ViewState() is the initial state the view model hands to its base
 * class.
 */
data class ViewState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val user: User? = null,
    val episodePlaylist: EpisodePlaylist? = null,

    val items: List<FeedItemDto> = placeholderItems,
    val playbacksByMediaId: Map<Long, Playback> = mapOf(),
    val playerState: PlayerState = PlayerState(),
    val downloads: Map<String, DownloadInfo> = mapOf(),
    val programTypeConfigDataMap: Map<String, ProgramIdTypePair> = mapOf(),
    val defaultProgramType: String = "",

    val favorites: Playlist? = null,
    val playlists: List<Playlist> = listOf(),

    val title: String = "",
    val programType: String = "",
    val logAmplitudeInitEvent: Boolean = true,

    val episodeUiTheme: AppUiTheme = AppUiTheme(),
    val systemColors: SystemColors? = null,
    val appConfig : AppConfig = AppConfig(),

    ) {
    companion object {
        /**
         * Exposed to Java as a static field; each of the twenty rows is FeedItemDto.PLACEHOLDER
         * with its own id.
         */
        @JvmField
        val placeholderItems = (1..20).map {
            // Ids run from "1" to "20", so the third placeholder has id "3" and the rows stay
            // distinct.
            FeedItemDto.PLACEHOLDER.copy(id = "$it")
        }

        /**
         * The compiled `copy$default` as `app/playlist/CarouselAction.java` calls it: a set bit i of [mask] keeps the
         * state's field i; the callers give isLoading (bit 0), error (1) and items (4).
         */
        @JvmStatic
        fun copy(state: ViewState, isLoading: Boolean, error: String?, items: List<FeedItemDto>, marker: Any?, mask: Int) =
            state.copy(
                isLoading = if (mask and 1 == 0) isLoading else state.isLoading,
                error = if (mask and 2 == 0) error else state.error,
                items = if (mask and 16 == 0) items else state.items,
            )
    }
}
